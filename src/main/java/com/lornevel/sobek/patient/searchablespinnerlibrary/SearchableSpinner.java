/*
 * Replaces the spinner's own drop-down with an AlertDialog. Every touch is consumed; when the
 * finger lifts, the adapter's items are copied and shown in a list under a SearchView. Typing
 * rebuilds the visible list from that copy by case-insensitive substring match. Tapping a row maps
 * it back to its position in the spinner's adapter, selects it and dismisses the dialog. setTitle
 * and setPositiveButton must be called before the touch for their text to appear.
 */
package com.lornevel.sobek.patient.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;

import com.lornevel.sobek.patient.databinding.SearchableListDialogBinding;
import com.lornevel.sobek.patient.databinding.SimpleSpinnerItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A Spinner that, touched, opens a dialog listing its adapter's items with a search field that
 * filters them. Picking an item selects it in the spinner.
 */
public class SearchableSpinner extends Spinner implements View.OnTouchListener {

    private String mTitle;
    private String mPositiveButton;

    public SearchableSpinner(Context context) {
        super(context);
        init();
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered in every constructor, so the dialog replaces the native pop-up however the
        // view is created.
        setOnTouchListener(this);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPositiveButton(String positiveButton) {
        mPositiveButton = positiveButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            showDialog();
        }
        // Returning true for every event consumes it, so Spinner's own touch handling never runs;
        // without an adapter a touch does nothing at all.
        return true;
    }

    private void showDialog() {
        final SpinnerAdapter spinnerAdapter = getAdapter();
        // A snapshot taken when the dialog opens; later changes to the adapter do not reach an
        // open dialog.
        final List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            items.add(spinnerAdapter.getItem(i));
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        SearchableListDialogBinding binding = SearchableListDialogBinding.inflate(inflater);
        // The list adapter gets its own copy because clear and add below change its backing list;
        // sharing items would empty the master list on the first keystroke. Resource 0 is never
        // used, since getView builds every row itself.
        final ArrayAdapter<Object> listAdapter = new ArrayAdapter<Object>(getContext(), 0, new ArrayList<>(items)) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                SimpleSpinnerItemBinding item = SimpleSpinnerItemBinding.inflate(inflater, parent, false);
                // String.valueOf shows a null item as the text null instead of throwing.
                item.getRoot().setText(String.valueOf(getItem(position)));
                return item.getRoot();
            }
        };
        binding.listItems.setAdapter(listAdapter);

        // The positive button has a null listener; AlertDialog still dismisses the dialog when it
        // is clicked.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(mTitle)
                .setView(binding.getRoot())
                .setPositiveButton(mPositiveButton, null)
                .create();

        binding.listItems.setOnItemClickListener((parent, view, position, id) -> {
            // position counts rows in the filtered list, so indexOf finds the item in the full
            // snapshot, whose order matches the spinner's adapter. For example, a filter leaves
            // [Lyon] at row 0 while the snapshot is [Paris, Nice, Lyon], so selection 2 is chosen.
            // With equal duplicates, the first one is selected.
            setSelection(items.indexOf(listAdapter.getItem(position)));
            dialog.dismiss();
        });

        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both sides are lowercased with the default locale before contains, so typing LY
                // keeps Lyon; an empty query matches every item and restores the full list.
                String query = newText.toLowerCase(Locale.getDefault());
                listAdapter.clear();
                for (Object item : items) {
                    if (String.valueOf(item).toLowerCase(Locale.getDefault()).contains(query)) {
                        listAdapter.add(item);
                    }
                }
                return true;
            }
        });

        dialog.show();
    }
}
