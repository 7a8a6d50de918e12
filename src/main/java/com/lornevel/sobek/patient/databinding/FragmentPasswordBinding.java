/*
 * Inflates the fragment_password layout and keeps final references to its ConstraintLayout root, a
 * button, a material text input layout with its edit text, two text views and a plain view. Both
 * inflate overloads end in bind, which looks up the six children in a fixed order and reports the
 * first missing one by resource name. Only when all six are found does it call the private
 * constructor, so a built instance never holds a null field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lornevel.sobek.patient.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMdpNext;

  /**
   * The input layout and the edit text are separate fields, each found by its own id; bind does
   * not derive one from the other.
   */
  @NonNull
  public final TextInputLayout editTextInput;

  @NonNull
  public final TextInputEditText editTextMdp;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvMdp;

  /**
   * Typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View v5;

  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMdpNext, @NonNull TextInputLayout editTextInput,
      @NonNull TextInputEditText editTextMdp, @NonNull TextView textView2, @NonNull TextView tvMdp,
      @NonNull View v5) {
    this.rootView = rootView;
    this.buttonMdpNext = buttonMdpNext;
    this.editTextInput = editTextInput;
    this.editTextMdp = editTextMdp;
    this.textView2 = textView2;
    this.tvMdp = tvMdp;
    this.v5 = v5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is done below on request; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first child not found and
    // skips the rest.
    missingId: {
      id = R.id.button_mdp_next;
      Button buttonMdpNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonMdpNext == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The lookup searches the whole subtree under the root, so this edit text is found even when
      // nested inside the input layout.
      id = R.id.editTextMdp;
      TextInputEditText editTextMdp = ViewBindings.findChildViewById(rootView, id);
      if (editTextMdp == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // For example, if the first four children exist but tvMdp does not, id stays R.id.tvMdp and
      // v5 is never searched.
      id = R.id.tvMdp;
      TextView tvMdp = ViewBindings.findChildViewById(rootView, id);
      if (tvMdp == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, buttonMdpNext, editTextInput,
          editTextMdp, textView2, tvMdp, v5);
    }
    // The missing id is turned into its package:id/name form so the exception names the view, such
    // as one ending in id/tvMdp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
