/*
 * Shows a screen with two clickable views that hand control back to the hosting activity: one
 * starts adding an address and the other goes on to appointments. onAttach captures the host as
 * the listener before onCreateView wires the click handlers. The lambdas read the listener only
 * when a view is tapped.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentActivatedBinding;

public class ActivatedFragment extends Fragment {

    private FragmentActivatedBinding binding;

    public interface ActivatedFragmentListener{
        void callbackToLaunchAddAnAddress();
        void callbackToLaunchAppointment();
    }

    /**
     * Set only when the host context implements the interface. Otherwise it stays null and the
     * mismatch is only logged.
     */
    private ActivatedFragmentListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActivatedFragmentListener) {
            mListener = (ActivatedFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    public ActivatedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentActivatedBinding.inflate(inflater,container,false);

        configureRegistrationButton();
        configureLaterTV();

        return binding.getRoot() ;
    }

    private void configureRegistrationButton() {
        binding.buttonAddressRegistration.setOnClickListener(b -> mListener.callbackToLaunchAddAnAddress());
    }

    private void configureLaterTV() {
        binding.tvLater.setOnClickListener(b -> mListener.callbackToLaunchAppointment());
    }
}
