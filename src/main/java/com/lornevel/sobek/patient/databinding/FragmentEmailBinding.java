/*
 * Inflates fragment_email and exposes a Button, an EditText, a TextView and two plain Views under
 * a ConstraintLayout root. inflate produces the root and forwards it to bind. bind searches the
 * root's descendants for each id in turn. A gap ends the labelled block and becomes a
 * NullPointerException naming the missing id. A full match becomes an instance whose final fields
 * keep those views.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEmailNext;

  /**
   * Final field set once. Callers read its text through this view, since the binding stores no
   * text of its own.
   */
  @NonNull
  public final EditText editTextMailPatient;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  private FragmentEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonEmailNext, @NonNull EditText editTextMailPatient,
      @NonNull TextView tvEmail, @NonNull View v3, @NonNull View v4) {
    this.rootView = rootView;
    this.buttonEmailNext = buttonEmailNext;
    this.editTextMailPatient = editTextMailPatient;
    this.tvEmail = tvEmail;
    this.v3 = v3;
    this.v4 = v4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is free for the caller to add wherever it
    // needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root instead of parent. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.button_email_next;
      Button buttonEmailNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailNext == null) {
        break missingId;
      }

      // If a view with this id is not an EditText, the inferred cast throws ClassCastException
      // instead of breaking out.
      id = R.id.editTextMail_patient;
      EditText editTextMailPatient = ViewBindings.findChildViewById(rootView, id);
      if (editTextMailPatient == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.v3;
      // v3 and v4 are typed as plain View, so any class with these ids passes. Only absence stops
      // bind.
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEmailBinding((ConstraintLayout) rootView, buttonEmailNext,
          editTextMailPatient, tvEmail, v3, v4);
    }
    // If tvEmail and v4 are both missing, the third lookup fails first, so id is R.id.tvEmail and
    // the message names tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
