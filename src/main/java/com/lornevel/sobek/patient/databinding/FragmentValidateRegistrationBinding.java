/*
 * Gives a fragment typed references to the views of the fragment_validate_registration layout: a
 * button, a checked text view, a progress bar, a switch and a text view. Both inflate overloads
 * end in bind. bind looks up every child by id under the root, then either builds the holder or
 * throws, naming the first id it could not find. The fields are final and set once by the private
 * constructor, so every instance has all of its references filled.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentValidateRegistrationBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to ConstraintLayout, so a layout whose root
   * is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonValidation;

  @NonNull
  public final CheckedTextView checkedTextView;

  @NonNull
  public final ProgressBar progressBarValidReg;

  @NonNull
  public final SwitchCompat switchAcceptation;

  @NonNull
  public final TextView tvValidate;

  private FragmentValidateRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonValidation, @NonNull CheckedTextView checkedTextView,
      @NonNull ProgressBar progressBarValidReg, @NonNull SwitchCompat switchAcceptation,
      @NonNull TextView tvValidate) {
    this.rootView = rootView;
    this.buttonValidation = buttonValidation;
    this.checkedTextView = checkedTextView;
    this.progressBarValidReg = progressBarValidReg;
    this.switchAcceptation = switchAcceptation;
    this.tvValidate = tvValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that layout params can be built from it; attaching
    // is done by the step below.
    View root = inflater.inflate(R.layout.fragment_validate_registration, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent is dereferenced, so such callers
      // must pass a real container. The view is added before bind runs, so a bind failure still
      // leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateRegistrationBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and id is set before each search. If button_validation is found
    // but checkedTextView is not, id ends as R.id.checkedTextView and the last three lookups never
    // run.
    missingId: {
      id = R.id.button_validation;
      Button buttonValidation = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidation == null) {
        break missingId;
      }

      id = R.id.checkedTextView;
      CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.progressBarValidReg;
      ProgressBar progressBarValidReg = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValidReg == null) {
        break missingId;
      }

      id = R.id.switch_acceptation;
      SwitchCompat switchAcceptation = ViewBindings.findChildViewById(rootView, id);
      if (switchAcceptation == null) {
        break missingId;
      }

      id = R.id.tv_validate;
      TextView tvValidate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidate == null) {
        break missingId;
      }

      return new FragmentValidateRegistrationBinding((ConstraintLayout) rootView, buttonValidation,
          checkedTextView, progressBarValidReg, switchAcceptation, tvValidate);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
