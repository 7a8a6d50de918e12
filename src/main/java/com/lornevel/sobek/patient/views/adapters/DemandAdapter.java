/*
 * Renders each Demand as a list row. getView reads the item at the position and picks a visit or
 * appointment header from its call type. It then shows the patient's name and town, and maps the
 * call state code to an icon, a background colour and a label. The list passed to the constructor
 * is both the one ArrayAdapter counts and the one getView reads.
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
import com.lornevel.sobek.patient.databinding.DemandListItemBinding;
import com.lornevel.sobek.patient.models.Demand;

import java.util.List;

public class DemandAdapter extends ArrayAdapter<Demand> {

    private final Context mContext;
    private final List<Demand> historyList;

    public DemandAdapter(@NonNull Context context, List<Demand> list) {
        super(context, 0, list);
        mContext = context;
        historyList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        DemandListItemBinding binding = DemandListItemBinding.inflate(LayoutInflater.from(mContext));
        Demand demand = historyList.get(position);

        // Only "V" counts as a visit; every other type, unknown ones included, takes the
        // appointment branch. getTypeAppel() must not be null, since equals is called on it.
        if(demand.getTypeAppel().equals("V")) {

            // Keeps the first 10 characters of the call timestamp, so a 16-character value keeps
            // characters 0 to 9; a value shorter than 10 throws StringIndexOutOfBoundsException.
            String date = demand.getDateHeureAppel().substring(0, 10);

            binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_1);
            binding.textViewDateHeure.setText("Visite du "+date);
        }

        else{
            binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_2);
            binding.textViewDateHeure.setText("RDV du "+demand.getDateHeureRdv());
        }

        binding.textViewPatient.setText(demand.getPatient().getPrenom()+" "+demand.getPatient().getNom());

        // With no address, the town text keeps the layout's default.
        if(demand.getAdress() != null) binding.textViewVille.setText(demand.getAdress().getNomVille());

        // The five state checks are independent; a code matching none leaves icon, colour and
        // label as in the layout, and a null state throws on equals. "AV" and "NF" share orange,
        // "AF" and "TR" share green.
        if (demand.getEtatAppel().equals("AV")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_hourglass_empty_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorOrange);
            binding.textViewEtatAp.setText("AppelDetailDTO en attente de validation");
        }

        if (demand.getEtatAppel().equals("AF")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_check_circle_outline_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorVert);
            binding.textViewEtatAp.setText("AppelDetailDTO affecté au médecin");
        }

        if (demand.getEtatAppel().equals("AN")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_highlight_off_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorDarkGrey);
            binding.textViewEtatAp.setText("AppelDetailDTO annulé");
        }

        if (demand.getEtatAppel().equals("NF")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_hourglass_empty_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorOrange);
            binding.textViewEtatAp.setText("AppelDetailDTO en attente d'attribution médecin");
        }

        if (demand.getEtatAppel().equals("TR")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_check_circle_outline_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorVert);
            binding.textViewEtatAp.setText("AppelDetailDTO terminé");
        }

        return binding.getRoot();
    }
}
