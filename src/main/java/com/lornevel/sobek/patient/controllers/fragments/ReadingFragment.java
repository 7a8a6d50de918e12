/*
 * Shows a warning telling the user to phone instead of using the app, with an acknowledge button
 * that moves on. onCreateView inflates the layout, fills two text views with coloured HTML and
 * wires the button. The button shows the progress bar and calls the parent activity's
 * callBackToSelectAssoOrAddress. onResume hides the progress bar again when the screen returns.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.databinding.FragmentReadingBinding;

/**
 * Displays the emergency warning before going on
 */

public class ReadingFragment extends Fragment {

    // REFERENCES VIEWS
    private FragmentReadingBinding binding;
    /**
     * Set in onAttach only when the activity implements ReadingFragmentListener.
     */
    private ReadingFragmentListener mlistener;

    public ReadingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReadingFragmentListener) {
            mlistener = (ReadingFragmentListener) context;
        } else {
            Log.d("Constraints", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReadingBinding.inflate(inflater, container, false);

        // The bar is hidden here and on each resume, so it shows only between a button tap and the
        // next screen.
        binding.progressBarRead.setVisibility(View.GONE);

        final View view = binding.getRoot();

        configureTextView5MultiColor();

        this.configureButtonClick();

        return view;
    }

    private void configureButtonClick() {
        binding.understand.setOnClickListener(view -> {
            binding.progressBarRead.setVisibility(View.VISIBLE);
            mlistener.callBackToSelectAssoOrAddress();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.progressBarRead.setVisibility(View.GONE);
        super.onResume();
    }

    private void configureTextView5MultiColor() {

        // Html.fromHtml turns each font tag into a coloured span, so one sentence appears in
        // several colours.
        binding.textView5.setText(Html.fromHtml
                ("<font color=#2EA55A>N'utilisez pas cette application mais</font>" +
                        " <font color=#EF2812>contactez directement par téléphone</font>" +
                        " <font color=#596891>SOS Médecins au </font>"));
        binding.textView7.setText(Html.fromHtml
                ("<font color=#EF2812>ou le</font>" +
                        "<font color=#596891> 15</font>"));
    }


    /**
     * Implemented by the parent activity to move on to the next step.
     */
    public interface ReadingFragmentListener {
        void callBackToSelectAssoOrAddress();
    }

}
