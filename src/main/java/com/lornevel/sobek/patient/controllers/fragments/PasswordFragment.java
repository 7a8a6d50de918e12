/*
 * Asks for the account password of a Patient passed in the "obj" argument and gives the patient
 * back to the host through PasswordFragmentListener. The next button starts grey and disabled and
 * becomes active after the first edit. Each edit stores the trimmed text. A tap checks it with
 * ValidationRegex.isValidPassword: a valid password is set on the patient and sent to the host,
 * and an invalid one shows a toast. A keyboard listener shrinks the spacer view v5 while the soft
 * keyboard is open.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentPasswordBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

import java.util.Objects;

public class PasswordFragment extends Fragment {

   private FragmentPasswordBinding binding;
   private String password;
   private Patient patient;
   private PasswordFragmentListener mListener;

   public PasswordFragment() {
      // Required empty public constructor
   }

   public interface PasswordFragmentListener {
      void callbackPassword(Patient patient);
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (context instanceof PasswordFragmentListener) {
         mListener = (PasswordFragmentListener) context;
      } else
         Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      binding = FragmentPasswordBinding.inflate(inflater, container, false);

      binding.buttonMdpNext.setEnabled(false);
      binding.buttonMdpNext.setBackgroundColor(Color.parseColor("#CCCCCC"));

      patient = new Patient();
      // This argument object is the one that receives the password and goes to the host.
      patient = getArguments().getParcelable("obj");
      configureOnclickButton();

      binding.editTextMdp.addTextChangedListener(new TextWatcher() {

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs before afterTextChanged, so password is already set when the button first
            // becomes enabled.
            password = Objects.requireNonNull(binding.editTextMdp.getText()).toString().trim();
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // Any change enables the button, even clearing the field; the password is only checked
            // on click.
            binding.buttonMdpNext.setEnabled(true);
            binding.buttonMdpNext.setBackgroundColor(binding.buttonMdpNext.getContext().getResources().getColor(R.color.colorButton));
         }
      });

      isKeyboardVisible();

      return binding.getRoot();
   }

   private void isKeyboardVisible() {

      KeyboardUtils.addKeyboardToggleListener(requireActivity(), isVisible -> {

         ViewGroup.LayoutParams lp = binding.v5.getLayoutParams();
         // The cast needs v5's parent to be a ConstraintLayout, or it throws ClassCastException.
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)lp;

         if(isVisible){
            // LayoutParams heights are pixels: 1 while the keyboard is shown, 70 when it is
            // hidden.
            params.height = 1;
         } else {
            params.height = 70;
         }
         binding.v5.setLayoutParams(params);
      });
   }

   private void configureOnclickButton() {
      binding.buttonMdpNext.setOnClickListener(v -> {
         // Checks the trimmed text from the last edit; the patient keeps its old password until a
         // valid one is entered.
         if (ValidationRegex.isValidPassword(password)) {
            patient.setPassword(password);
            mListener.callbackPassword(patient);
         } else {
            Toast.makeText(SobekPatientAndroid.getContext(), "Ce mot de passe n'est pas valide", Toast.LENGTH_LONG).show();
         }
      });
   }
}
