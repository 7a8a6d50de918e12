/*
 * Gives typed access to the button and five text views of the fragment_remove layout. Either
 * inflate overload builds the layout and hands its root to bind. bind finds the six children in a
 * fixed order and constructs the binding, or throws a NullPointerException naming the first id
 * that came back null. The root must be a ConstraintLayout, because bind casts it.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentRemoveBinding implements ViewBinding {
  /**
   * Kept private and returned as ConstraintLayout by getRoot, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRemoveDemand;

  @NonNull
  public final TextView textViewAdresse;

  @NonNull
  public final TextView textViewDateHeureRem;

  @NonNull
  public final TextView textViewEtatApRem;

  @NonNull
  public final TextView textViewPatientRem;

  @NonNull
  public final TextView tvRecap;

  /**
   * Private, so instances exist only after bind has confirmed all six views are present.
   */
  private FragmentRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRemoveDemand, @NonNull TextView textViewAdresse,
      @NonNull TextView textViewDateHeureRem, @NonNull TextView textViewEtatApRem,
      @NonNull TextView textViewPatientRem, @NonNull TextView tvRecap) {
    this.rootView = rootView;
    this.buttonRemoveDemand = buttonRemoveDemand;
    this.textViewAdresse = textViewAdresse;
    this.textViewDateHeureRem = textViewDateHeureRem;
    this.textViewEtatApRem = textViewEtatApRem;
    this.textViewPatientRem = textViewPatientRem;
    this.tvRecap = tvRecap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container LayoutParams and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce LayoutParams of the parent's type, while
    // attachToRoot false keeps the layout root as the result; addView below then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing; e.g. with
    // button_remove_demand and textViewAdresse present but textViewDateHeureRem absent, the
    // message names textViewDateHeureRem and the last three lookups are skipped.
    missingId: {
      id = R.id.button_remove_demand;
      Button buttonRemoveDemand = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveDemand == null) {
        break missingId;
      }

      id = R.id.textViewAdresse;
      TextView textViewAdresse = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdresse == null) {
        break missingId;
      }

      id = R.id.textViewDateHeureRem;
      TextView textViewDateHeureRem = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateHeureRem == null) {
        break missingId;
      }

      id = R.id.textViewEtatApRem;
      TextView textViewEtatApRem = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtatApRem == null) {
        break missingId;
      }

      id = R.id.textViewPatientRem;
      TextView textViewPatientRem = ViewBindings.findChildViewById(rootView, id);
      if (textViewPatientRem == null) {
        break missingId;
      }

      id = R.id.tvRecap;
      TextView tvRecap = ViewBindings.findChildViewById(rootView, id);
      if (tvRecap == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; a root of another type throws
      // ClassCastException at the cast.
      return new FragmentRemoveBinding((ConstraintLayout) rootView, buttonRemoveDemand,
          textViewAdresse, textViewDateHeureRem, textViewEtatApRem, textViewPatientRem, tvRecap);
    }
    // Runs only after a break; getResourceName gives the package:type/entry form of the missing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
