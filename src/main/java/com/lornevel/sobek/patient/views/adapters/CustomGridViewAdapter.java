/*
 * Fills a grid with one text cell per string of the list, taking each string by position and
 * inflating a RowGridBinding for it; removeItem deletes from that same list.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lornevel.sobek.patient.databinding.RowGridBinding;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<String> {

    private final ArrayList<String> data;
    private final Context ctx;

    public CustomGridViewAdapter(Context ctx, ArrayList<String> data) {
        super(ctx, 0, data);
        this.data = data;
        this.ctx = ctx;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        RowGridBinding binding = RowGridBinding.inflate(inflater);
        binding.tvGridRaw.setText(data.get(position));
        return binding.getRoot();
    }

    /**
     * Removes from the list shared with the caller and with ArrayAdapter; a position outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        this.data.remove(position);
    }

}
