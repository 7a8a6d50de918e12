/*
 * Reads the user's address list from its arguments and offers two ways on. One passes that list to
 * the host to continue to a doctor call; the other asks the host to add another address. While the
 * fragment is resumed, the back key is consumed, so these two views are the only exits.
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

import com.lornevel.sobek.patient.databinding.FragmentCheckedAddressBinding;
import com.lornevel.sobek.patient.models.Address;

import java.util.List;

public class CheckedAddressFragment extends Fragment {
    private List<Address> adresses;

    public interface CheckedAddressFragmentListener {
        void callbackToLaunchAddAnAddress();

        void callbackToLaunchAppointment(List<Address> addressList);
    }

    private CheckedAddressFragmentListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CheckedAddressFragmentListener) {
            mListener = (CheckedAddressFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    private FragmentCheckedAddressBinding binding;

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus for its key listener to receive the back
        // key at all.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        // Consume the back key so the user cannot leave this screen with it
        requireView().setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentCheckedAddressBinding.inflate(inflater,container,false);
        // The list is forwarded unchanged to callbackToLaunchAppointment, and a missing
        // "list_adresses" key leaves it null.
        adresses = this.getArguments().getParcelableArrayList("list_adresses");
        configureButtons();
        return binding.getRoot() ;
    }

    private void configureButtons() {
        binding.buttonDoctorCall.setOnClickListener(b -> mListener.callbackToLaunchAppointment(adresses));
        binding.tvAddAnAddress.setOnClickListener(b -> mListener.callbackToLaunchAddAnAddress());
    }
}
