/*
 * Shows the options offered when no doctor can be taken (call, appointment, teleconsultation or
 * cancel) and forwards each to the host activity through the listener. onResume makes the root
 * view focusable and swallows the back key, so leaving the screen goes through one of the buttons.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentTakensDoctorsBinding;

/**
 * Fragment that offers the patient the alternatives when no doctor is available.
 */
public class TakensDoctorsFragment extends Fragment {

    private TakensDoctorsFragmentListener mlistener;
    private FragmentTakensDoctorsBinding binding;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the listener, only a log line is written and the listener
        // stays null.
        if (context instanceof TakensDoctorsFragment.TakensDoctorsFragmentListener) {
            mlistener = (TakensDoctorsFragment.TakensDoctorsFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTakensDoctorsBinding.inflate(inflater, container, false);

        this.configureButtonsClick();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to receive the back key.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        // Swallow the back key
        requireView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the event, so back does nothing here; other keys pass
                // on.
                return true;
            }
            return false;
        });
    }

    // -----------------
    // CONFIGURATION
    // -----------------

    /**
     * configure the click of the buttons
     */

    private void configureButtonsClick() {
        binding.ButtonToCall.setOnClickListener(v -> mlistener.callBackCall3624());
        // The two appointment buttons share one callback and differ by the argument: 0 for the
        // no-doctor button, 1 for teleconsultation.
        binding.buttonNoDoctor.setOnClickListener(v -> mlistener.callBackToRdv(0));
        binding.buttonTeleconsultation.setOnClickListener(v -> mlistener.callBackToRdv(1));
        binding.textViewAnnuler2.setOnClickListener(v -> mlistener.callBackToCancel());
    }


    /**
     * interface for communication between activity(parent) and Fragment
     */
    public interface TakensDoctorsFragmentListener {


        void callBackCall3624();

        void callBackToRdv(int rdvType);

        void callBackToCancel();

    }
}
