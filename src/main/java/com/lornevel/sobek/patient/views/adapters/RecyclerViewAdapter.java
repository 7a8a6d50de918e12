/*
 * Feeds the address list to a RecyclerView. onCreateViewHolder inflates a row and wraps it in a
 * RecyclerViewHolder. onBindViewHolder hands that holder the address at the position, with the
 * shared Glide manager and click listener. getAddress lets callers map a reported position back to
 * its Address.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lornevel.sobek.patient.controllers.fragments.ChooseAddressFragment;
import com.lornevel.sobek.patient.databinding.FragmentChooseAddressItemBinding;
import com.lornevel.sobek.patient.models.Address;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface Listener{
        void onClickItem(int position);
    }

    private final List<Address> addresses;
    private final RequestManager glide;
    private final Listener callback;

    /**
     * The fragment is stored as the Listener, so ChooseAddressFragment must implement Listener for
     * this to compile.
     */
    public RecyclerViewAdapter(List<Address> addresses,  RequestManager glide, ChooseAddressFragment callback) {
        this.addresses = addresses;
        this.glide = glide;
        this.callback = callback;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        FragmentChooseAddressItemBinding binding = FragmentChooseAddressItemBinding.inflate(LayoutInflater.from(parent.getContext()) , parent, false);
        return new RecyclerViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        viewHolder.updateWithAddresses(this.addresses.get(position), this.glide, this.callback);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public Address getAddress(int pos){
        return addresses.get(pos);
    }
}
