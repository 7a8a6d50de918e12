/*
 * Displays one request received as a Parcelable argument and lets the user cancel it after a
 * confirmation dialog. onCreateView hides the cancel button, reads the "demand" argument, fills
 * the views from it and then attaches the click handler. Only configureViews can make the button
 * visible again, so cancellation is offered only for the states it recognises. The cancellation
 * itself is delegated to the host activity through the listener.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentRemoveBinding;
import com.lornevel.sobek.patient.models.HistoriqueDTO;

public class AnnulationFragment extends Fragment {
    public interface AnnulationFragmentListener {
        void callbackAnnulation(HistoriqueDTO historiqueDTO);
    }

    private AnnulationFragmentListener mListener;
    /**
     * The request shown, and also the object passed to the listener on confirmation.
     * configureViews runs only when this is non-null, so the cancel button can only appear once it
     * is set.
     */
    private HistoriqueDTO appel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AnnulationFragmentListener) {
            mListener = (AnnulationFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    private FragmentRemoveBinding binding;

    public AnnulationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        binding = FragmentRemoveBinding.inflate(inflater, container, false);
        // Hidden by default, so a fragment without arguments, or a request in state TR, AN or an
        // unknown state, offers no cancel action.
        binding.buttonRemoveDemand.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            appel = bundle.getParcelable("demand");
        }

        if (appel != null) {
            configureViews(appel);
        }
        configureButton();

        return binding.getRoot();
    }

    private void configureButton() {
        // Tapping opens a yes/no alert. Only the positive button calls the listener with the
        // current request; the negative button just dismisses the dialog.
        binding.buttonRemoveDemand.setOnClickListener(l -> new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Annulation de votre demande")
                .setMessage("Êtes vous sûr de vouloir annuler votre demande?")
                .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> mListener.callbackAnnulation(appel))
                .setNegativeButton(android.R.string.no, (dialog, whichButton) -> {
                }).setIcon(android.R.drawable.ic_dialog_alert)
                .show());
    }

    private void configureViews(HistoriqueDTO appel) {
        // Type "V" is labelled with "Visite du", the call date-time and an address built from
        // street number, street and town. Types "C" and "M" below use the appointment date-time
        // and the getNomCabinet value instead.
        if (appel.getTypeAppel().equals("V")) {
            // States AV, NF and AF each set a status text and re-show the cancel button. TR and AN
            // only set the text, and any other state leaves both unchanged.
            if (appel.getEtatAppel().equals("AV")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel en attente de validation");
            }
            if (appel.getEtatAppel().equals("NF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel en attente d'attribution médecin");
            }
            if (appel.getEtatAppel().equals("AF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel affecté au médecin");
            }
            if (appel.getEtatAppel().equals("TR")) {
                binding.textViewEtatApRem.setText("Appel terminé");
            }
            if (appel.getEtatAppel().equals("AN")) {
                binding.textViewEtatApRem.setText("Appel annulé");
            }

            binding.textViewDateHeureRem.setText("Visite du: " + appel.getDhAppelFormat());
            // Each patient in the list goes on its own line, joined with CRLF.
            binding.textViewPatientRem.setText(TextUtils.join("\r\n",appel.getLstPatient()));
            binding.textViewAdresse.setText(appel.getNumeroRue() + " " + appel.getRue() + " " + appel.getNomVille());

        }
        if (appel.getTypeAppel().equals("C") || appel.getTypeAppel().equals("M")) {
            if (appel.getEtatAppel().equals("AV")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel en attente de validation");
            }
            if (appel.getEtatAppel().equals("NF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel en attente d'attribution médecin");
            }
            if (appel.getEtatAppel().equals("AF")) {
                binding.buttonRemoveDemand.setVisibility(View.VISIBLE);
                binding.textViewEtatApRem.setText("Appel affecté au médecin");
            }
            if (appel.getEtatAppel().equals("TR")) {
                binding.textViewEtatApRem.setText("Appel terminé");
            }
            if (appel.getEtatAppel().equals("AN")) {
                binding.textViewEtatApRem.setText("Appel annulé");
            }
            // Inside the C/M branch, C gets the prefix "Consultation du" and M gets
            // "Téléconsultation du"; both show the appointment date rather than the call date.
            if (appel.getTypeAppel().equals("C")) {
                binding.textViewDateHeureRem.setText("Consultation du: " + appel.getDhRdvFormat());
            } else {
                binding.textViewDateHeureRem.setText("Télé" + "consultation du: " + appel.getDhRdvFormat());
            }

            binding.textViewPatientRem.setText(TextUtils.join("\r\n",appel.getLstPatient()));
            binding.textViewAdresse.setText(String.valueOf(appel.getNomCabinet()));

        }

    }

}
