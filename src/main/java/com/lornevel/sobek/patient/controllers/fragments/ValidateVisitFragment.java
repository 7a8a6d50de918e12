/*
 * Shows the confirmation screen after a visit, appointment or teleconsultation request, choosing
 * its texts from the int_rdv argument. Pressing the return button shows the progress bar and hands
 * control back to the host activity through ValidateVisitFragmentListener. The bar is hidden in
 * onCreateView and again on each onResume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.FragmentValidateVisitBinding;

public class ValidateVisitFragment extends Fragment {

    // 1) FRAGMENT LISTENER AND CALLBACK FOR ACTIVITY
    private ValidateVisitFragmentListener mListener;
    private FragmentValidateVisitBinding binding;

    public interface ValidateVisitFragmentListener {
        void callbackToReturn();
    }

    // 2) CREATION OF THE FRAGMENT
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host must implement the interface for callbackToReturn to be reached; otherwise only
        // a debug line is logged.
        if (context instanceof ValidateVisitFragmentListener) {
            this.mListener = (ValidateVisitFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress bar left visible by a return press once the screen comes back to the
        // foreground.
        binding.progressBarValidation.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentValidateVisitBinding.inflate(inflater, container, false);
        binding.progressBarValidation.setVisibility(View.GONE);
        getBundle();
        configureButton();
        return binding.getRoot();
    }

    // --------------------- CONFIGURATION ----------------------------------
    private void getBundle(){
        // int_rdv selects the texts. A value of 1 sets the regulation appointment text. A value of
        // 2 sets the three teleconsultation texts. Any other value, including the default 0 when
        // there are no arguments, sets the regulation visit text.
        int intRdv = 0;
        Bundle bundle = getArguments();
        if(bundle!=null) intRdv = bundle.getInt("int_rdv", 0);
        if (intRdv == 1) binding.tvValidRdv.setText(R.string.regulation_rdv);
        else if (intRdv == 2) {
            binding.tvValidRdv.setText(R.string.teleconsultation_rdv);
            binding.textView7.setText(R.string.teleconsultation_mail);
            binding.tv15Min.setText(R.string.teleconsultation_delai);
        }
        else binding.tvValidRdv.setText(R.string.regulation_visit);
    }
    private void configureButton() {
        binding.returnButton.setOnClickListener(view -> {
            // The bar stays visible until onResume or a new onCreateView hides it.
            binding.progressBarValidation.setVisibility(View.VISIBLE);
            mListener.callbackToReturn();

        });
    }
}
