/*
 * Shows a screen with one button that opens an alert dialog asking whether to leave. Confirming
 * brings AppointmentActivity back to the front and clears any screens stacked above it, while
 * declining hands control to the host activity's back handling. The view binding is created in
 * onCreateView, and the click listener is attached there before the root view is returned.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentEtatAppelBinding;

public class EtatAppelFragment extends Fragment {

    /*************************************************************************************
     * VARIABLES
     ************************************************************************************/

    private FragmentEtatAppelBinding binding;

    /*************************************************************************************
     * FRAGMENT METHODS
     ************************************************************************************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves the fragment manager to attach the view, and
        // the binding must exist before configureButtonEtat reads buttonEtAppel from it.
        binding = FragmentEtatAppelBinding.inflate(inflater, container, false);
        configureButtonEtat();
        return binding.getRoot();
    }

    /*************************************************************************************
     * CONFIGURATION
     ************************************************************************************/

    private void configureButtonEtat() {
        binding.buttonEtAppel.setOnClickListener(v -> { showAlertDialog(); });
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Appel en cours pour ce patient")
                .setMessage(R.string.do_you_leave)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The intent is built with the application context from SobekPatientAndroid,
                    // but it is started through this fragment's startActivity.
                    Intent intent = new Intent(SobekPatientAndroid.getContext(),
                            AppointmentActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP together, an AppointmentActivity already in
                    // the back stack is reused and every screen above it is removed, instead of a
                    // new copy being stacked; NO_ANIMATION skips the transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.select_other,
                        (dialog, which) -> requireActivity().onBackPressed())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
