/*
 * Renders each Cabinet as a selectable row: getView reads the cabinet at the position and fills
 * name, street line, town and an optional comment, using the same icon for every row.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.SelctCabListItemBinding;
import com.lornevel.sobek.patient.models.Cabinet;

import java.util.List;

public class SelectCabinetAdapter extends ArrayAdapter<Cabinet> {

    private final Context mContext;
    private final List<Cabinet> mListCab;

    public SelectCabinetAdapter(@NonNull Context context, List<Cabinet> list) {
        super(context, 0, list);
        mContext = context;
        mListCab = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        SelctCabListItemBinding binding = SelctCabListItemBinding.inflate(LayoutInflater.from(mContext));
        Cabinet cabinet = mListCab.get(position);

        binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_2);
        binding.textViewCabItem.setText(cabinet.getNom());
        // Street number and street are joined by a space, so "5" and "X" give "5 X".
        binding.textViewCabAdrItem.setText(cabinet.getNumRue()+" "+cabinet.getRue());
        binding.textViewVilleItem.setText(cabinet.getVille());

        // The comment view is shown only for a non-null, non-empty comment; otherwise it is set
        // GONE so it takes no space in the row.
        if(cabinet.getCommentaire() != null && !cabinet.getCommentaire().isEmpty()) binding.textViewCommentaireItem.setText(cabinet.getCommentaire());
        else binding.textViewCommentaireItem.setVisibility(View.GONE);

        return binding.getRoot();
    }

}
