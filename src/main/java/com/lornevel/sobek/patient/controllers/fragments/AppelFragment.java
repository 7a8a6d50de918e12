/*
 * Shows a single button that opens the phone dialer prefilled with 3624. ACTION_DIAL only fills in
 * the dialer, so the user still places the call and no call permission is used.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentAppelBinding;

public class AppelFragment extends Fragment {

    private FragmentAppelBinding binding;

    public AppelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentAppelBinding.inflate(inflater,container,false);

        configureButtonCall();

        return binding.getRoot();
    }

    private void configureButtonCall() {
        binding.buttonCall3624.setOnClickListener(l -> {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // The "tel:" scheme is what routes this intent to the dialer.
            callIntent.setData(Uri.parse("tel:" + "3624"));
            startActivity(callIntent);
        });
    }
}
