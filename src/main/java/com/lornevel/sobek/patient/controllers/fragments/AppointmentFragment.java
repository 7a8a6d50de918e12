/*
 * Presents the booking choices and forwards each tap to the host activity through the listener.
 * onAttach captures the host before onCreateView attaches the handlers.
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

import com.lornevel.sobek.patient.databinding.FragmentAppointmentBinding;

public class AppointmentFragment extends Fragment {
    private FragmentAppointmentBinding binding;

    public interface AppointmentFragmentListener {
        void callback();

        /**
         * Receives 0 from the appointment button and 1 from the teleconsultation button, so one
         * method covers both kinds of booking.
         */
        void callbackToRdv(int rdvType);

        void callbackToAddAddress();
    }

    /**
     * Null when the host does not implement the interface; onAttach only logs that case.
     */
    private AppointmentFragmentListener mListener;

    public AppointmentFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AppointmentFragmentListener) {
            mListener = (AppointmentFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentAppointmentBinding.inflate(inflater, container, false);
        configureClicks();

        return binding.getRoot();
    }

    private void configureClicks() {
        // The visit button uses the argument-less callback, while the floating button leads to
        // adding an address.
        binding.buttonVisit.setOnClickListener(b -> mListener.callback());
        binding.buttonAppointment.setOnClickListener(b -> mListener.callbackToRdv(0));
        binding.buttonTeleconsultation.setOnClickListener(b -> mListener.callbackToRdv(1));
        binding.floatingButton.setOnClickListener(b -> mListener.callbackToAddAddress());
    }
}
