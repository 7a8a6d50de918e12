/*
 * Shows the last step of patient registration. A terms switch enables or disables the validation
 * button. Pressing the button sends the Patient taken from the fragment arguments to the
 * registration stream. On completion, the email and password go into Prefs and the Patient is
 * handed to the host activity through ValidateRegistrationFragmentListener. On error, the birth
 * date is restored and a toast chosen from the error text is shown. The disposable field holds the
 * running request; it is disposed before each new request and in onDestroy.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentValidateRegistrationBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

public class ValidateRegistrationFragment extends Fragment {

    /**
     * Set in onAttach only when the host context implements the listener interface; otherwise it
     * stays null.
     */
    private ValidateRegistrationFragmentListener       mListener;
    /**
     * Subscription of the save request in progress; disposed before a new one starts and when the
     * fragment is destroyed.
     */
    private Disposable disposable;
    private FragmentValidateRegistrationBinding binding;
    private Patient patient;
    private Prefs prefs;

    /**
     * Host callback that receives the Patient once the registration stream has completed.
     */
    public interface ValidateRegistrationFragmentListener {
        void callbackValidateReg(Patient patient);
    }


    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, only a debug line is logged and
        // mListener is left unchanged.
        if (context instanceof ValidateRegistrationFragmentListener) {
            this.mListener = (ValidateRegistrationFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentValidateRegistrationBinding.inflate(inflater, container, false);
        prefs = Prefs.get(SobekPatientAndroid.getContext());
        patient = new Patient();
        // The arguments must carry the Patient as a Parcelable under the key "obj"; this value
        // replaces the instance created on the previous line.
        patient = getArguments().getParcelable("obj");
        // The button starts disabled and grey, matching the unchecked branch of the switch
        // listener, so nothing can be sent before the terms are accepted.
        binding.buttonValidation.setEnabled(false);
        binding.buttonValidation.setBackgroundColor(Color.parseColor("#CCCCCC"));
        // Both configure methods use binding, so they run only after the inflation above.
        configureSwitchAccept();
        configureValidationButton();
        return binding.getRoot();
    }

    // --------------------- CONFIGURATION ----------------------------------
    private void configureSwitchAccept() {
        // Each switch change sets the button state. Checked enables it and applies
        // R.color.colorButton. Unchecked disables it and restores the same grey used in
        // onCreateView.
        binding.switchAcceptation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Si patient accepte les conditions --> True sinon --> false
            if (binding.switchAcceptation.isChecked()) {
                binding.buttonValidation.setEnabled(true);
                binding.buttonValidation.setBackgroundColor(binding.buttonValidation.getContext().getResources().getColor(R.color.colorButton));
            } else {
                binding.buttonValidation.setEnabled(false);
                binding.buttonValidation.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        });
        binding.switchAcceptation.setOnClickListener(v -> binding.switchAcceptation.isActivated());
    }

    private void configureValidationButton() {
        binding.buttonValidation.setOnClickListener(v -> {
            // The switch is checked again at click time, so the request is sent only while the
            // terms are accepted; any other state shows the warning toast.
            if(binding.switchAcceptation.isChecked()) {
                executeHttpSaveCountRequest();
            }
            else  Toast.makeText(SobekPatientAndroid.getContext(), "Vous devez accepter les conditions d'utilisation pour valider le compte", Toast.LENGTH_LONG).show();
        });
        // Tapping the terms text starts an ACTION_VIEW intent for the terms PDF, which the system
        // routes to an app able to open that URI.
        binding.checkedTextView.setOnClickListener(view -> {
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
            openUrlIntent .setData(Uri.parse("https://www.terms-portal.example/patient/cgu/cgu15102018.pdf"));
            requireActivity().startActivity(openUrlIntent);
        });
    }

    // --------------------- HTTP REQUESTS ----------------------------------
    // 1) HTTP REQUEST CREATE PATIENT
    private void executeHttpSaveCountRequest(){
        // The bar stays visible until onComplete or checkResponse hides it.
        binding.progressBarValidReg.setVisibility(View.VISIBLE);
        // Keeps the birth date as it was before the request, so onError can write it back onto the
        // Patient and a retry starts from that value.
        String dateNaissSave = patient.getDateNaissance();
        // Stops listening to any earlier request before subscribing again, so callbacks from an
        // older request no longer reach this fragment.
        if (this.disposable != null) this.disposable.dispose();
        // The String emitted to onNext is ignored. Success is judged only by onComplete and
        // failure only by onError.
        this.disposable = SOSMedecinsStream.streamFetchApiToPatientRecording("application/json", patient).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(String response) {
            }
            @Override
            public void onError(Throwable e) {
                patient.setDateNaissance(dateNaissSave);
                checkResponse(e);
            }
            @Override
            public void onComplete() {
                // Credentials are stored before the host callback, so they are already in Prefs
                // when the host reacts to the new Patient.
                saveLoginOnSharedPrefs();
                mListener.callbackValidateReg(patient);
                binding.progressBarValidReg.setVisibility(View.GONE);
            }
        });
    }

    // 2) SAVE CONFIG
    private void saveLoginOnSharedPrefs() {
        prefs.storeLogin(patient.getEmail());
        prefs.storePassword(patient.getPassword());
    }

    // 3) CHECK RESPONSE
    private void checkResponse(Throwable throwable) {
        // Posts back to the UI thread through the activity. If the fragment is no longer attached,
        // no toast is shown and the progress bar is not hidden.
        new Thread() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        binding.progressBarValidReg.setVisibility(View.GONE);
                        // Matches on the throwable's string form. Text containing "406" shows the
                        // duplicate-email toast. Text containing "500", or anything else, shows
                        // the generic retry toast.
                        if (throwable.toString().contains("406"))
                            Toast.makeText(SobekPatientAndroid.getContext(), "L'email existe déjà.", Toast.LENGTH_LONG).show();
                        else if (throwable.toString().contains("500"))
                            Toast.makeText(SobekPatientAndroid.getContext(), "Une erreur s'est produite. Veuillez réessayer.", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(SobekPatientAndroid.getContext(), "Une erreur s'est produite. Veuillez réessayer.", Toast.LENGTH_LONG).show();
                    });
                }
            }
        }.start();
    }



    // DISPOSE
    @Override
    public void onDestroy() {
        // Disposing the pending request stops its callbacks from using the binding or the listener
        // after the fragment is gone.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        super.onDestroy();
    }
}
