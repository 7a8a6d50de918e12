/*
 * Collects a patient's first name, last name, sex, social security number and a foreign social
 * cover flag, to create a patient or edit one. The "mode" and "patient" arguments choose the case:
 * mode 1 prefills the form from the given patient and edits that same object. Any other mode fills
 * a new Patient. Text watchers and radio listeners copy input into fields and into mPatient, and
 * configurePatient enables the next button once both names and a sex are present. On click the
 * names are validated, and so is the security number when the Prefs flag requires it and the cover
 * box is unchecked. setValuesInPatient then fills gaps and calls callbackModsPatient in mode 1 or
 * callback otherwise.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.lornevel.sobek.patient.databinding.FragmentPatientBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

public class PatientFragment extends Fragment {

   private FragmentPatientBinding binding;
   /**
    * Starts empty rather than null; the click handler reloads it from the field before validating.
    */
   private String numeroSecu = "";
   /**
    * prenom and nom stay null until a text watcher or configurePatient sets them; the click
    * handler uses that null to choose its branch.
    */
   private String prenom;
   private String prenomMin;
   private String nom;
   private String sexe;
   private PatientFragmentListener mListener;
   private Patient mPatientMod;
   private Patient mPatient;
   /**
    * 0 when no "mode" argument was given; only 1 means editing.
    */
   private int mode;
   private boolean isNSecuObligatoire;
   /**
    * Mirrors the cover checkbox so its click listener can toggle it by hand.
    */
   private boolean isNoCouvertureSoc;


   // Container Activity must implement this interface
   public interface PatientFragmentListener {
      void callback(Patient Patient);

      void callbackModsPatient(Patient Patient, Patient patientMod);
   }

   public PatientFragment() {
      // Required empty public constructor
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (context instanceof PatientFragmentListener) {
         mListener = (PatientFragmentListener) context;
      } else
         Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      binding = FragmentPatientBinding.inflate(inflater, container, false);
      binding.buttonNext.setEnabled(false);
      binding.buttonNext.setBackgroundColor(Color.parseColor("#CCCCCC"));
      mPatient = new Patient();

      Bundle bundle = getArguments();

      if (bundle != null) {
         // Bundle.getInt returns 0 when the key is missing, which selects creation.
         mode = bundle.getInt("mode");
         mPatientMod = bundle.getParcelable("patient");

         if (mode == 1) {
            binding.textView12.setText(R.string.modification_patient);
            // mPatient and mPatientMod become the same instance, so edits to mPatient also show on
            // mPatientMod.
            mPatient = mPatientMod;
         }
      }

      // Récupère la config (saisie du numéro de sécu obligatoire ?)
      getNumSecuObligatoire();

      // Récupere les infos du patient
      if (mode == 1) {
         // These run before the text watchers are attached, so the prefill does not fire them and
         // prenom and nom stay null until the user types.
         configureRadButton();
         configureEdTxtPatient();
      }

      configListenerRadio();

      // Applies in either mode when the passed patient has a number; numeroSecu is set by hand
      // because the watcher is not attached yet.
      if (mPatientMod != null) {
         if (mPatientMod.getNumeroSecu() != null) {
            binding.secuCode.setText(mPatientMod.getNumeroSecu());
            numeroSecu = mPatientMod.getNumeroSecu();
         }
      }

      // Récupere le numéro de sécu saisi
      binding.secuCode.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // Stores the raw, untrimmed text.
            numeroSecu = s.toString();
         }
      });

      // Gère la saisie du prénom en Maj dès la première lettre
      binding.editTextFistName.addTextChangedListener(new TextWatcher() {

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            prenomMin = binding.editTextFistName.getText().toString();
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // The empty check avoids substring(0, 1) throwing. Example: "marie" becomes "Marie",
            // but " marie" keeps its leading space when uppercased and trims to "marie".
            if (!prenomMin.isEmpty()) {
               String prenomMaj = prenomMin.substring(0, 1).toUpperCase() + prenomMin.substring(1);
               prenom = prenomMaj.trim();
               // configurePatient then reassigns prenom from the raw field, so only mPatient keeps
               // the capitalised form.
               mPatient.setprenom(prenom);
            }
            configurePatient();
         }
      });

      // Enregistre les informations patient quand il rentre son nom
      binding.editTextName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
      binding.editTextName.addTextChangedListener(new TextWatcher() {

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            String nom1 = binding.editTextName.getText().toString();
            nom = nom1.trim();
         }
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }
         @Override
         public void afterTextChanged(Editable s) {
            // Set on every change, including to an empty string.
            mPatient.setNom(nom);
            configurePatient();
         }

      });
      isKeyboardVisible();
      return binding.getRoot();
   }

   // Récupere l'info sur la config de l'application
   private void getNumSecuObligatoire() {
      Context context = getActivity();
      // Read once per view creation; the flag decides whether the security number is checked on
      // click.
      isNSecuObligatoire = Prefs.get(context).getSaisieNSecu();

   }

   private void isKeyboardVisible() {

      KeyboardUtils.addKeyboardToggleListener(requireActivity(), isVisible -> {

         ViewGroup.LayoutParams lp = binding.v1.getLayoutParams();
         // Needs v1's parent to be a ConstraintLayout; heights are pixels, 1 with the keyboard
         // open and 50 without.
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;

         if (isVisible) {
            params.height = 1;
         } else {
            params.height = 50;
         }
         binding.v1.setLayoutParams(params);
      });
   }

   private void configureEdTxtPatient() {
      if (mPatientMod.getPrenom() != null)
         binding.editTextFistName.setText(mPatientMod.getPrenom());

      if (mPatientMod.getNom() != null)
         binding.editTextName.setText(mPatientMod.getNom());

      // In edit mode the fields are prefilled, so the button is enabled without waiting for input.
      binding.buttonNext.setEnabled(true);
      binding.buttonNext.setBackgroundColor(binding.buttonNext.getContext().getResources().getColor(R.color.colorButton));

   }

   private void configureRadButton() {
      if (mPatientMod.getSexe() != null) {
         String sexeP = mPatientMod.getSexe(); //"H" ou "F"
         // Only "H" and "F" check a button; any other value leaves both unchecked.
         if (sexeP.equals("H")) {
            binding.radioButtonMonsieur.setChecked(true);
            binding.radioButtonMadame.setChecked(false);
         }
         if (sexeP.equals("F")) {
            binding.radioButtonMadame.setChecked(true);
            binding.radioButtonMonsieur.setChecked(false);
         }
         // The cover state is copied only when the passed patient has a sex.
         binding.radioBtnCouverture.setChecked(mPatientMod.isCouvertureSocialeEtrangere());
         isNoCouvertureSoc = mPatientMod.isCouvertureSocialeEtrangere();
      }
   }

   // Cette méthode gère le bouton suivant
   private void configurePatient() {
      prenom = binding.editTextFistName.getText().toString().trim();
      nom = binding.editTextName.getText().toString().trim();

      // Radios are copied only while mPatient has no sex; after that the radio click listeners set
      // it directly.
      if (mPatient.getSexe() == null) {
         if (binding.radioButtonMadame.isChecked()) mPatient.setSexe("F");
         if (binding.radioButtonMonsieur.isChecked()) mPatient.setSexe("H");

         mPatient.setCouvertureSocialeEtrangere(binding.radioBtnCouverture.isChecked());
      }

      if (prenom != null && nom != null) {
         // Enables the button when both names are non-empty and a sex is checked; nothing here
         // disables it again.
         if (!prenom.isEmpty() && !nom.isEmpty() && (binding.radioButtonMadame.isChecked() || binding.radioButtonMonsieur.isChecked())) {
            binding.buttonNext.setEnabled(true);
            binding.buttonNext.setBackgroundColor(binding.buttonNext.getContext().getResources().getColor(R.color.colorButton));
         }
      }
   }

   private void configListenerRadio() {

      binding.radioButtonMadame.setOnClickListener(v -> {
         // Each handler checks its own option and unchecks the other, which keeps the two choices
         // exclusive.
         binding.radioButtonMadame.setChecked(true);
         binding.radioButtonMonsieur.setChecked(false);
         sexe = "F";
         mPatient.setSexe(sexe);
         Log.e("test", sexe);
         configurePatient();
      });


      binding.radioButtonMonsieur.setOnClickListener(v -> {
         binding.radioButtonMonsieur.setChecked(true);
         binding.radioButtonMadame.setChecked(false);
         sexe = "H";
         mPatient.setSexe(sexe);
         Log.e("test", sexe);
         configurePatient();
      });

      // Couverture sociale Case à cocher sans couverture sociale
      isNoCouvertureSoc = mPatient.isCouvertureSocialeEtrangere();
      binding.radioBtnCouverture.setOnClickListener(v -> {
         if (isNoCouvertureSoc) {
            isNoCouvertureSoc = false;
            binding.radioBtnCouverture.setChecked(false);
         } else {
            isNoCouvertureSoc = true;
            binding.radioBtnCouverture.setChecked(true);
            // Checking the box clears the typed security number.
            binding.secuCode.setText("");
         }
      });

      // Click button next
      binding.buttonNext.setOnClickListener(v -> {

         // The field is reread here, overriding whatever the watcher last stored.
         numeroSecu = binding.secuCode.getText().toString();

         // Null names mean nothing was typed in this view, so the else branch validates the passed
         // patient's names instead.
         if (nom != null && prenom != null) {
            if (ValidationRegex.isValideName(nom)) {
               if (ValidationRegex.isValideName(prenom)) {
                  if (isNSecuObligatoire) {
                     // A checked cover box passes even when the number fails validation.
                     if (ValidationRegex.isValidSecuNumber(numeroSecu) || binding.radioBtnCouverture.isChecked())
                        setValuesInPatient();
                     else
                        showAlertDialogSecuNumber();
                  } else setValuesInPatient();
               } else {
                  Toast.makeText(SobekPatientAndroid.getContext(), "Le prénom n'est pas valide", Toast.LENGTH_LONG).show();
               }
            } else {
               Toast.makeText(SobekPatientAndroid.getContext(), "Le nom n'est pas valide", Toast.LENGTH_LONG).show();
            }
         } else if (mPatientMod.getNom() != null && mPatientMod.getPrenom() != null) {
            if (ValidationRegex.isValideName(mPatientMod.getNom())) {
               if (ValidationRegex.isValideName(mPatientMod.getPrenom())) {
                  if (isNSecuObligatoire) {
                     if (ValidationRegex.isValidSecuNumber(numeroSecu) || binding.radioBtnCouverture.isChecked())
                        setValuesInPatient();
                     else
                        showAlertDialogSecuNumber();
                  } else setValuesInPatient();
               } else {
                  Toast.makeText(SobekPatientAndroid.getContext(), "Le prénom n'est pas valide", Toast.LENGTH_LONG).show();
               }
            } else {
               Toast.makeText(SobekPatientAndroid.getContext(), "Le nom n'est pas valide", Toast.LENGTH_LONG).show();
            }
         }
      });
   }

   // Envoie les infos vers l'activité
   private void setValuesInPatient() {
      // Missing values come from mPatientMod; in mode 1 it is the same object, so these lines
      // change nothing.
      if (mPatient.getPrenom() == null) mPatient.setprenom(mPatientMod.getPrenom());
      if (mPatient.getNom() == null) mPatient.setNom(mPatientMod.getNom());
      if (mPatient.getSexe() == null) mPatient.setSexe(mPatientMod.getSexe());

      // With the cover box checked the number is stored as an empty string.
      if (!binding.radioBtnCouverture.isChecked()) mPatient.setNumeroSecu(numeroSecu);
      else mPatient.setNumeroSecu("");

      Log.e("test", prenom + " " + nom + " " + sexe);

      mPatient.setCouvertureSocialeEtrangere(binding.radioBtnCouverture.isChecked());

      // Mode 1 sends both objects, which are the same instance here.
      if (mode == 1) mListener.callbackModsPatient(mPatient, mPatientMod);
      else mListener.callback(mPatient);
   }

   private void showAlertDialogSecuNumber() {
      // The dialog only informs the user; its button runs no code, so the user stays on the form
      // to correct the number.
      new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
              .setTitle("Numéro non valide")
              .setMessage(R.string.num_secu_non_valide)

              // The dialog is automatically dismissed when a dialog button is clicked.
              .setPositiveButton(android.R.string.yes, (dialog, which) -> {
              })
              .setIcon(android.R.drawable.ic_dialog_alert)
              .show();
   }
}
