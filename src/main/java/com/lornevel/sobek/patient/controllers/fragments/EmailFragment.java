/*
 * Collects an email address for the patient passed under "obj" and hands the updated patient to
 * the host through callbackEmail. The Next button stays grey and disabled until the field's text
 * first changes. Each change stores the trimmed text, and a press checks it with
 * ValidationRegex.isValidEmail before calling back or showing an error toast. A keyboard listener
 * shrinks two spacer views while the keyboard is shown.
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
import com.lornevel.sobek.patient.databinding.FragmentEmailBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

public class EmailFragment extends Fragment {
    private FragmentEmailBinding binding;
    private EmailFragmentListener mListener;
    private String email;
    private Patient patient;

    public interface EmailFragmentListener {
        void callbackEmail(Patient patient);
    }

    // permet de communiquer avec l'activité parente grâce à l'interface EmailFragmentListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof EmailFragmentListener){
            //assigne this activity à notre variable mListener
            mListener = (EmailFragmentListener) context;
        } else {
            // permet d'indiquer l implementation de l'interface
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    //lancement de la méthode
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentEmailBinding.inflate(inflater, container, false);
        patient = new Patient();
        Bundle bundle = getArguments();
        // Replaces the empty patient; the arguments bundle and its "obj" entry are required.
        patient = bundle.getParcelable("obj");

        this.binding.buttonEmailNext.setEnabled(false);
        this.binding.buttonEmailNext.setBackgroundColor(Color.parseColor("#CCCCCC"));

        configureNext();

        binding.editTextMailPatient.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled on any change, even one that empties the field, since the address is
                // only checked on click.
                binding.buttonEmailNext.setEnabled(true);
                binding.buttonEmailNext.setBackgroundColor(binding.buttonEmailNext.getContext().getResources().getColor(R.color.colorButton));
                // Leading and trailing spaces are dropped before the address is stored and
                // checked.
                email = binding.editTextMailPatient.getText().toString().trim();
            }
        });

        isKeyboardVisible();

        return binding.getRoot();
    }

    private void configureNext()
    {
        this.binding.buttonEmailNext.setOnClickListener(view -> {
            // email is null until the first text change, but the button is disabled until then
            // too.
            if (ValidationRegex.isValidEmail(email)) {
                patient.setEmail(email);
                Log.e("test", email);
                // The same patient object travels on with its email set, keeping the fields from
                // earlier steps.
                mListener.callbackEmail(patient);
            } else {
                Toast.makeText(SobekPatientAndroid.getContext(), "Cet e-mail n'est pas valide", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void isKeyboardVisible() {
        // The spacers go to 1 px while the keyboard shows and back to 70 px when it hides; setting
        // the params again applies the new heights.
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), isVisible -> {
            ConstraintLayout.LayoutParams v3Params = (ConstraintLayout.LayoutParams) binding.v3.getLayoutParams();
            ConstraintLayout.LayoutParams v4Params = (ConstraintLayout.LayoutParams) binding.v4.getLayoutParams();

            if (isVisible) {
                v3Params.height = 1;
                v4Params.height = 1;
            } else {
                v3Params.height = 70;
                v4Params.height = 70;
            }
            binding.v3.setLayoutParams(v3Params);
            binding.v4.setLayoutParams(v4Params);
        });
    }
}
