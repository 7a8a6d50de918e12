/*
 * Shows the details of a demand passed in the arguments and lets the patient cancel it after a
 * confirmation dialog. onCreateView hides the cancel button, reads the "demand" parcelable and
 * calls configureViews. configureViews fills the state, date, patient and place texts and shows
 * the button only for some states. The button opens a yes/no alert: yes hands the demand to the
 * parent activity through callbackRemove, and no just closes the dialog.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentRemoveBinding;
import com.lornevel.sobek.patient.models.Demand;

/**
 * Displays a demand and lets the patient cancel it
 */

public class RemoveFragment extends Fragment {

    //REFERENCES VIEWS
    private FragmentRemoveBinding binding;
    /**
     * Demand read from the arguments; null when no arguments or no "demand" entry were given.
     */
    private Demand demand;
    /**
     * Set in onAttach only when the activity implements RemoveFragmentListener.
     */
    private RemoveFragmentListener mListener;

    public RemoveFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RemoveFragmentListener) {
            mListener = (RemoveFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRemoveBinding.inflate(inflater, container, false);

        final View view = binding.getRoot();

        // Hidden by default; configureViews shows it only for states AV, NF and AF, so other
        // states and a missing demand give no cancel option.
        binding.buttonRemoveDemand.setVisibility(View.GONE);

        /**
         * Read the demand passed in the arguments
         */
        if (getArguments() != null) {
            // It is what we received

            Bundle bundle = getArguments();

            demand = bundle.getParcelable("demand");

        }

        // Without a demand the texts keep their layout values and the button stays hidden.
        if(demand != null) {
            configureViews(demand);
        }

        // The click handler is wired even when the button stays hidden.
        configureButton();

        return view;
    }


    /**
     * Interface implemented by the parent Activity
     */
    public interface RemoveFragmentListener {
        public void callbackRemove(Demand demand);
    }


    private void configureButton() {

        binding.buttonRemoveDemand.setOnClickListener(v -> {
            // The dialog uses the platform Material alert theme, and the cancel request is sent
            // only from its positive button.
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Annulation de votre demande")
                .setMessage("Êtes vous sûr de vouloir annuler votre demande?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    mListener.callbackRemove(demand);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
        });
    }

    /**
     * Show the demand's state, date, patient and place;
     * the cancel button is shown only while the demand can still be cancelled
     *
     * @param demand
     */

    private void configureViews(Demand demand) {

        // VISITES
        if (demand.getTypeAppel().equals("V")) {

            // Each check compares the same state code with a different literal, so at most one
            // matches; an unknown code leaves the state text and the button unchanged.
            if (demand.getEtatAppel().equals("AV")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO en attente de validation");
            }
            if (demand.getEtatAppel().equals("NF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO en attente d'attribution médecin");
            }
            if (demand.getEtatAppel().equals("AF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO affecté au médecin");
            }
            // The TR and AN states set only their text, so the button stays hidden for them.
            if (demand.getEtatAppel().equals("TR")) {
                binding.textViewEtatApRem.setText("AppelDetailDTO terminé");
            }
            if (demand.getEtatAppel().equals("AN")) {
                binding.textViewEtatApRem.setText("AppelDetailDTO annulé");
            }
            // For a visit, the place line shows the address name, street and city.
            binding.textViewDateHeureRem.setText("Visite du: " + demand.getDateHeureAppel());
            binding.textViewPatientRem.setText(demand.getPatient().getPrenom() + " " + demand.getPatient().getNom());
            binding.textViewAdresse.setText(demand.getAdress().getNomAdress() + ": " + demand.getAdress().getRue() + " " + demand.getAdress().getNomVille());
        }

        //CONSULTATIONS
        if (demand.getTypeAppel().equals("C")) {

            // Consultations follow the same state rules as visits.
            if (demand.getEtatAppel().equals("AV")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO en attente de validation");
            }
            if (demand.getEtatAppel().equals("NF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO en attente d'attribution médecin");
            }
            if (demand.getEtatAppel().equals("AF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("AppelDetailDTO affecté au médecin");
            }
            if (demand.getEtatAppel().equals("TR")) {
                binding.textViewEtatApRem.setText("AppelDetailDTO terminé");
            }
            if (demand.getEtatAppel().equals("AN")) {
                binding.textViewEtatApRem.setText("AppelDetailDTO annulé");
            }
            binding.textViewDateHeureRem.setText("Consultation du: " + demand.getDateHeureAppel());
            // A consultation shows the office name instead of an address; concatenating with an
            // empty string turns a null name into the text "null".
            binding.textViewAdresse.setText("" + demand.getNomCabinet());
            binding.textViewPatientRem.setText(demand.getPatient().getPrenom() + " " + demand.getPatient().getNom());
        }
    }

}
