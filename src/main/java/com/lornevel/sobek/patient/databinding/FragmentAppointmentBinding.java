/*
 * Binds the fragment_appointment layout, a ConstraintLayout with three image buttons, a floating
 * action button and a guideline, to typed final fields. inflate inflates the layout and passes the
 * root to bind. bind looks up the four buttons in order, and any absent button ends binding with a
 * NullPointerException naming it. The guideline is looked up last and may be null, so it is the
 * one field callers must test before use.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lornevel.sobek.patient.R;

public final class FragmentAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonAppointment;

  @NonNull
  public final ImageButton buttonTeleconsultation;

  @NonNull
  public final ImageButton buttonVisit;

  @NonNull
  public final FloatingActionButton floatingButton;

  @Nullable
  public final Guideline guideline6;

  private FragmentAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonAppointment, @NonNull ImageButton buttonTeleconsultation,
      @NonNull ImageButton buttonVisit, @NonNull FloatingActionButton floatingButton,
      @Nullable Guideline guideline6) {
    this.rootView = rootView;
    this.buttonAppointment = buttonAppointment;
    this.buttonTeleconsultation = buttonTeleconsultation;
    this.buttonVisit = buttonVisit;
    this.floatingButton = floatingButton;
    this.guideline6 = guideline6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater; the branch below does it, and that branch requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_appointment;
      ImageButton buttonAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppointment == null) {
        break missingId;
      }

      id = R.id.button_teleconsultation;
      ImageButton buttonTeleconsultation = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeleconsultation == null) {
        break missingId;
      }

      id = R.id.button_visit;
      ImageButton buttonVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonVisit == null) {
        break missingId;
      }

      id = R.id.floating_button;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, R.id.guideline6);

      // The binding is built whether or not the guideline was found. At this point id still holds
      // floating_button, but it is not read on this path. The root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentAppointmentBinding((ConstraintLayout) rootView, buttonAppointment,
          buttonTeleconsultation, buttonVisit, floatingButton, guideline6);
    }
    // Resolves the id of the missing button to its resource name, such as
    // <package>:id/button_visit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
