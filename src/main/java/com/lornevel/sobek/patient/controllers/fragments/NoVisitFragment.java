/*
 * Screen offered when there is no visit: its button sends the host to an appointment flow and the
 * "annuler" text sends it home, both through NoVisitFragmentListener. While the fragment is
 * resumed, the back key is consumed, so these two callbacks are the way out.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentNoVisitBinding;

public class NoVisitFragment extends Fragment {

    private FragmentNoVisitBinding binding;

    private NoVisitFragmentListener mlistener;

    public interface NoVisitFragmentListener {
        void callbackNoVisitToRdv();
        void callbackNoVisitToHome();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mlistener stays null when the host does not implement the interface.
        if(context instanceof NoVisitFragmentListener)mlistener = (NoVisitFragmentListener) context;
        else Log.d(TAG, "onAttach: parent Activity must implement MainFragementListener");
    }

    public NoVisitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentNoVisitBinding.inflate(inflater, container, false);

        configureClick();

        return binding.getRoot();
    }

    private void configureClick(){
        binding.buttonNoVisit.setOnClickListener(v -> mlistener.callbackNoVisitToRdv());

        binding.textViewAnnuler.setOnClickListener(v -> mlistener.callbackNoVisitToHome());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable in touch mode and hold focus, or it never receives the
        // key events below.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        requireView().setOnKeyListener((v, keyCode, event) -> {
            // handles back button
            if ( keyCode == KeyEvent.KEYCODE_BACK ){
                // Returning true consumes both the down and the up event of the back key, so the
                // back stack is not popped.
                return true;
            }
            return false;
        });
    }
}
