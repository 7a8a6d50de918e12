/*
 * Displays a fixed intro page by inflating fragment_intro_fragment_two, with no arguments, state
 * or listeners.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;

public class IntroFragmentTwo extends Fragment {

    /*************************************************************************************
     * CONSTRUCTOR
     ************************************************************************************/

    public static IntroFragmentTwo newInstance() {
        // The factory takes no arguments and returns a new instance on each call, so every copy
        // shows the same static layout.
        return new IntroFragmentTwo();
    }

    /*************************************************************************************
     * FRAGMENT METHODS
     ************************************************************************************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view unattached, and the fragment manager
        // adds it to the container.
        return inflater.inflate(R.layout.fragment_intro_fragment_two, container, false);
    }

}
