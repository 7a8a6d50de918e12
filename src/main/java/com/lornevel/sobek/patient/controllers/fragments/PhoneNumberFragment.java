/*
 * Collects a mobile number for the patient received in the arguments and hands the updated patient
 * to the parent activity. A TextWatcher copies the field into numeroMobile on each change and
 * enables the Next button, which starts disabled and grey. On click, the button checks the number
 * with ValidationRegex. A valid number is set on the patient and sent through callbackPhone; an
 * invalid one shows a toast instead. A keyboard listener shrinks a spacer view while the soft
 * keyboard is visible.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentPhoneNumberBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

/**
 * Asks the patient for a mobile phone number
 */

public class PhoneNumberFragment extends Fragment {

    //View
    private FragmentPhoneNumberBinding binding;

    //Data
    private PhoneNumberFragmentListener mListener;
    /**
     * Latest text of the mobile field, updated by the TextWatcher; it is null until the user
     * types.
     */
    private String numeroMobile;
    /**
     * Patient from the "obj" argument; the phone number is set on it just before the callback.
     */
    private Patient patient;

    //Constructor
    public PhoneNumberFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhoneNumberFragmentListener) {
            // Without this interface mListener stays null, and only a log line records it.
            mListener = (PhoneNumberFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentPhoneNumberBinding.inflate(inflater, container, false);

        // The button stays disabled until the first text change, so numeroMobile has been set
        // before any click can happen.
        binding.buttonPhoneNext.setEnabled(false);
        binding.buttonPhoneNext.setBackgroundColor(Color.parseColor("#CCCCCC"));

        patient = new Patient();

        // It is what we received
        patient = getArguments().getParcelable("obj");

        /**
         * Listen addTextChangedEvent in Fragment
         */

        binding.editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest input for the click handler.
                numeroMobile = binding.editTextMobile.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, even one that empties the field, enables the button; the number is
                // checked only on click.
                binding.buttonPhoneNext.setEnabled(true);
                binding.buttonPhoneNext.setBackgroundColor(
                        binding.buttonPhoneNext.getContext().getResources().getColor(R.color.colorButton));
            }
        });

        /**
         * ButtonNext
         */
        this.configureButtonNext();

        /**
         * Check if keyboard is visible
         */
        this.isKeyboardVisible();

        return binding.getRoot();
    }

    /**
     * If the button is clicked
     * callback patient obj to the parent Activity
     */
    private void configureButtonNext() {

        binding.buttonPhoneNext.setOnClickListener(view -> {

            /**
             * Check if the phone number is valid
             */
            if (ValidationRegex.isValid(numeroMobile)) {

                // Only a number accepted by ValidationRegex.isValid is stored on the patient and
                // passed on.
                patient.setNumeroMobile(numeroMobile);

                Log.e("test", numeroMobile);

                mListener.callbackPhone(patient);
            } else {
                // Invalid input keeps the user on this screen and shows a long toast.
                Toast.makeText(SobekPatientAndroid.getContext(), "Ce numéro de téléphone n'est pas valide", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Interface implemented by the parent Activity
     */
    public interface PhoneNumberFragmentListener {
        void callbackPhone(Patient patient);
    }

    private void isKeyboardVisible() {

        // Registers on the host activity, and the listener resizes the spacer v2 each time the
        // keyboard is shown or hidden.
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), isVisible -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.v2.getLayoutParams();

            if (isVisible) {
                // With the keyboard up the spacer drops to 1 pixel to free room; when the keyboard
                // is hidden it returns to 70 pixels.
                layoutParams.height = 1;
            } else {
                layoutParams.height = 70;
            }

            // Setting the params back is what makes the layout apply the new height.
            binding.v2.setLayoutParams(layoutParams);
        });
    }


}
