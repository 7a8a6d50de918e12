/*
 * Lets the user enter the activation code for the account of the patient passed under "obj". The
 * activation button starts grey and disabled and is enabled once the pin view reports a value. A
 * press sends the patient's email and the code if ValidationRegex.containNumbers accepts the code,
 * and onComplete calls the host's callbackActivation. A text link asks the server to resend the
 * code to the patient's mobile number and email. Both requests share one disposable field, so
 * starting either one disposes the other.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentCodeValidationBinding;
import com.lornevel.sobek.patient.models.CodeActivationclass;
import com.lornevel.sobek.patient.models.Compte;
import com.lornevel.sobek.patient.models.CompteDto;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

public class CodeValidationFragment extends Fragment {
    private Disposable disposable;

    private FragmentCodeValidationBinding binding;
    private Patient patient;
    private CompteDto compteDto;
    private String codeActivation;
    private CodeValidationFragmentListener mListener;

    public interface CodeValidationFragmentListener {
        void callbackActivation();
    }

    //lancement de la méthode
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCodeValidationBinding.inflate(inflater, container, false);
        // Disabled and greyed until the pin view reports a value.
        this.binding.buttonActivation.setEnabled(false);
        this.binding.buttonActivation.setBackgroundColor(Color.parseColor("#CCCCCC"));

        compteDto = new CompteDto();
        // Replaced at once by the "obj" argument, which must be present along with the arguments
        // bundle.
        patient = new Patient();
        Bundle bundle = getArguments();
        patient = bundle.getParcelable("obj");
        configureActivationButton();
        configureTxtVReturnCode();
        // Each pin event stores the pin's current value and enables the button, so validation
        // happens only on click.
        binding.pinView.setPinViewEventListener((pinview, fromUser) -> {
            codeActivation = pinview.getValue();
            binding.buttonActivation.setEnabled(true);
            binding.buttonActivation.setBackgroundColor(binding.buttonActivation.getContext().getResources().getColor(R.color.colorButton));
        });
        isKeyboardVisible();
        return binding.getRoot();
    }

    // permet de communiquer avec l'activité parente grâce à l'interface CodeValidationFragmentListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof CodeValidationFragmentListener){
            //assigne this activity à notre variable mListener
            mListener = (CodeValidationFragmentListener) context;
        } else {
            // permet d'indiquer l implementation de l'interface
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }


    private void configureActivationButton()
    {
        this.binding.buttonActivation.setOnClickListener(view -> {
            // When the code fails containNumbers the click does nothing.
            if (ValidationRegex.containNumbers(codeActivation)) {
                Log.e("test", "code saisi");
                executeHttpCountActivateRequest();
            }
        });
    }

    private void configureTxtVReturnCode()
    {
        this.binding.checkedTextViewReturnCode.setOnClickListener(view -> executeHttpGetCodeRequest());
    }

    private void isKeyboardVisible() {
        // Shrinks the two spacer views to 1 px while the keyboard is shown and restores them to 70
        // px when it hides; heights are pixels and take effect only when the params are set again.
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), isVisible -> {
            ConstraintLayout.LayoutParams v2Params = (ConstraintLayout.LayoutParams) binding.view.getLayoutParams();
            ConstraintLayout.LayoutParams v3Params = (ConstraintLayout.LayoutParams) binding.view2.getLayoutParams();

            if (isVisible) {
                v2Params.height = 1;
                v3Params.height = 1;
            } else {
                v2Params.height = 70;
                v3Params.height = 70;
            }
            binding.view.setLayoutParams(v2Params);
            binding.view2.setLayoutParams(v3Params);
        });
    }



    private void executeHttpCountActivateRequest()
    {
        if (this.disposable != null) this.disposable.dispose();
        // The server checks the code against the patient's email; onNext only logs, and success is
        // taken from onComplete.
        this.disposable = SOSMedecinsStream.streamFetchApiToValidCompte("application/json", new CodeActivationclass(patient.getEmail(), codeActivation)).subscribeWith(new DisposableObserver<Compte>() {
            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull Compte p) {
                Log.e("Test","code envoyé");
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                Log.e(CodeValidationFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                // A "401" in the error message is read as a wrong code and shown as a toast; every
                // other error goes to CheckRequestError.
                if(e.getMessage() != null && e.getMessage().contains("401"))
                {
                    checkResponse();
                }
                else CheckRequestError.checkError(e, getActivity(), null);
            }

            @Override
            public void onComplete() {
                // The host must implement CodeValidationFragmentListener, since onAttach leaves
                // mListener null otherwise.
                mListener.callbackActivation();
                Log.e("Test","code envoyé");
            }
        });
    }
    private  void checkResponse()
    {
        // runOnUiThread puts the toast on the main thread whichever thread onError runs on.
        requireActivity().runOnUiThread(() -> Toast.makeText(SobekPatientAndroid.getContext(), "Le code n'est pas valide", Toast.LENGTH_LONG).show());

    }


    private void executeHttpGetCodeRequest()
    {
        // A new DTO for each resend, holding only the patient's mobile number and email.
        compteDto = new CompteDto();
        compteDto.setNumeroMobile(patient.getNumeroMobile());
        compteDto.setEmail(patient.getEmail());
        // Disposing here also cancels an activation request still in flight.
        if (this.disposable != null) this.disposable.dispose();
        this.disposable = SOSMedecinsStream.streamFetchApiToRenvoiCode("application/json",compteDto).subscribeWith(new DisposableObserver<CompteDto>() {
            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull CompteDto c) {
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                CheckRequestError.checkError(e, getActivity(), null);
            }

            @Override
            public void onComplete() {
                Log.e("Test","code envoyé");
                Toast.makeText(SobekPatientAndroid.getContext(),"Code renvoyé",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the most recent request is held: each new request disposes the one before it.
        if (this.disposable != null) this.disposable.dispose();
        super.onDestroy();
    }
}
