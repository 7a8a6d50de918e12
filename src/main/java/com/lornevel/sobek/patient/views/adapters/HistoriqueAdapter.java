/*
 * Renders each HistoriqueDTO as a history row, reusing the demand row layout. getView selects the
 * header, icon and place from the call type and lists every patient of the call. It then maps the
 * state code to an icon, a colour and a label. The constructor list is the one ArrayAdapter counts
 * and getView reads by position.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.DemandListItemBinding;
import com.lornevel.sobek.patient.models.HistoriqueDTO;

import java.util.List;

public class HistoriqueAdapter extends ArrayAdapter<HistoriqueDTO> {

    private final Context mContext;
    private final List<HistoriqueDTO> historiqueList;

    public HistoriqueAdapter(@NonNull Context context, List<HistoriqueDTO> list) {
        super(context, 0, list);
        mContext = context;
        historiqueList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        DemandListItemBinding binding = DemandListItemBinding.inflate(LayoutInflater.from(mContext));
        HistoriqueDTO historiqueDTO = historiqueList.get(position);

        String date;

        // A switch on a String throws NullPointerException when the type is null; a type other
        // than "V", "C" or "M" leaves header, patients and place unset.
        switch (historiqueDTO.getTypeAppel()){

            case "V":
            // Only the first 10 characters of the formatted call time are shown; a shorter string
            // throws StringIndexOutOfBoundsException.
            date = historiqueDTO.getDhAppelFormat().substring(0, 10);
            binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_1);
            binding.textViewDateHeure.setText("Visite du "+ date);
            // Puts each patient of the call on its own line, joined with CR LF; for example, a
            // list of two entries A and B gives "A\r\nB".
            binding.textViewPatient.setText(TextUtils.join("\r\n", historiqueDTO.getLstPatient()));
            // A visit is placed by town. The "C" and "M" cases below show the cabinet name
            // instead, and they use the appointment time rather than the call time.
            binding.textViewVille.setText(historiqueDTO.getNomVille());
            break;

            case "C":
                binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_2);
                binding.textViewDateHeure.setText("Consultation du "+ historiqueDTO.getDhRdvFormat());
                binding.textViewPatient.setText(TextUtils.join("\r\n", historiqueDTO.getLstPatient()));
                binding.textViewVille.setText(historiqueDTO.getNomCabinet());
                break;

            case "M":
                binding.imageViewVisitRdv.setImageResource(R.drawable.ic_intro_2);
                // Same as "C" except for the label, so both share the appointment icon.
                binding.textViewDateHeure.setText("Téléconsultation du "+ historiqueDTO.getDhRdvFormat());
                binding.textViewPatient.setText(TextUtils.join("\r\n", historiqueDTO.getLstPatient()));
                binding.textViewVille.setText(historiqueDTO.getNomCabinet());
                break;
        }

        // State codes are tested one after another; an unknown code keeps the layout's defaults,
        // and a null code throws on equals. Waiting states use orange, assigned and finished use
        // green, cancelled uses dark grey.
        if (historiqueDTO.getEtatAppel().equals("AV")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_hourglass_empty_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorOrange);
            binding.textViewEtatAp.setText("Appel en attente de validation");
        }

        if (historiqueDTO.getEtatAppel().equals("AF")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_check_circle_outline_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorVert);
            binding.textViewEtatAp.setText("Appel affecté au médecin");
        }

        if (historiqueDTO.getEtatAppel().equals("AN")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_highlight_off_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorDarkGrey);
            binding.textViewEtatAp.setText("Appel annulé");
        }

        if (historiqueDTO.getEtatAppel().equals("NF")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_hourglass_empty_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorOrange);
            binding.textViewEtatAp.setText("Appel en attente d'attribution médecin");
        }

        if (historiqueDTO.getEtatAppel().equals("TR")){
            binding.imageEtatAppel.setImageResource(R.drawable.baseline_check_circle_outline_white_18dp);
            binding.imageEtatAppel.setBackgroundResource(R.color.colorVert);
            binding.textViewEtatAp.setText("Appel terminé");
        }

        return binding.getRoot();
    }
}
