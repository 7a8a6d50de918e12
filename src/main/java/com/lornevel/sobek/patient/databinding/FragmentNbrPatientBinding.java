/*
 * Inflates the fragment_nbr_patient layout and keeps final references to its ConstraintLayout
 * root, four buttons, a progress bar and a text view. Both inflate overloads go through bind,
 * which checks the six children in a fixed order and reports the first missing one by name. The
 * private constructor is reached only after all six are found, so every public field is non-null
 * on a built instance.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentNbrPatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button1Pat, button2Pat and button3Pat are independent fields; any grouping or selection among
   * them is up to the caller.
   */
  @NonNull
  public final Button button1Pat;

  @NonNull
  public final Button button2Pat;

  @NonNull
  public final Button button3Pat;

  @NonNull
  public final ProgressBar progressB;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final Button validNrbBtn;

  private FragmentNbrPatientBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1Pat,
      @NonNull Button button2Pat, @NonNull Button button3Pat, @NonNull ProgressBar progressB,
      @NonNull TextView textView11, @NonNull Button validNrbBtn) {
    this.rootView = rootView;
    this.button1Pat = button1Pat;
    this.button2Pat = button2Pat;
    this.button3Pat = button3Pat;
    this.progressB = progressB;
    this.textView11 = textView11;
    this.validNrbBtn = validNrbBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNbrPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNbrPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, with the actual add done below on request;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_nbr_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNbrPatientBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the label break leaves id on the failing child, and
    // the checks that follow it are skipped.
    missingId: {
      id = R.id.button_1_pat;
      Button button1Pat = ViewBindings.findChildViewById(rootView, id);
      if (button1Pat == null) {
        break missingId;
      }

      id = R.id.button_2_pat;
      Button button2Pat = ViewBindings.findChildViewById(rootView, id);
      if (button2Pat == null) {
        break missingId;
      }

      id = R.id.button_3_pat;
      Button button3Pat = ViewBindings.findChildViewById(rootView, id);
      if (button3Pat == null) {
        break missingId;
      }

      // For example, if the three buttons are found but progressB is not, id stays R.id.progressB
      // and textView11 and valid_nrb_btn are never looked up.
      id = R.id.progressB;
      ProgressBar progressB = ViewBindings.findChildViewById(rootView, id);
      if (progressB == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.valid_nrb_btn;
      Button validNrbBtn = ViewBindings.findChildViewById(rootView, id);
      if (validNrbBtn == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentNbrPatientBinding((ConstraintLayout) rootView, button1Pat, button2Pat,
          button3Pat, progressB, textView11, validNrbBtn);
    }
    // The resource name in package:id/name form is appended to the fixed message, such as one
    // ending in id/progressB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
