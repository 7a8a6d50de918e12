/*
 * Inflates fragment_code_validation and binds seven of its children, including a Pinview, to final
 * fields under a ConstraintLayout root. Both inflate variants create the root and return through
 * bind. bind checks the seven ids one by one and leaves the labelled block at the first one not
 * found. After the block it resolves that id to its resource name and throws a
 * NullPointerException. The private constructor runs only when every lookup returns a view, so
 * every field of a returned instance holds a view.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.goodiebag.pinview.Pinview;
import com.lornevel.sobek.patient.R;

public final class FragmentCodeValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonActivation;

  @NonNull
  public final CheckedTextView checkedTextViewReturnCode;

  /**
   * Pinview comes from an imported library. bind requires the child with this id to be a Pinview,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public final Pinview pinView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Declared as plain View, so any view class carrying this id is accepted. Only a missing view
   * makes bind fail.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private FragmentCodeValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonActivation, @NonNull CheckedTextView checkedTextViewReturnCode,
      @NonNull Pinview pinView, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.buttonActivation = buttonActivation;
    this.checkedTextViewReturnCode = checkedTextViewReturnCode;
    this.pinView = pinView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and gets no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the layout root is returned and bind can cast it.
    // With attachToParent true, parent.addView requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_code_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeValidationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The seven checks run in this order. When several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.button_activation;
      Button buttonActivation = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivation == null) {
        break missingId;
      }

      id = R.id.checkedTextViewReturnCode;
      CheckedTextView checkedTextViewReturnCode = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextViewReturnCode == null) {
        break missingId;
      }

      id = R.id.pinView;
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.view;
      // Because view and view2 are typed View, no cast can fail at these two steps. A null result
      // is the only way out.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven checks have passed.
      return new FragmentCodeValidationBinding((ConstraintLayout) rootView, buttonActivation,
          checkedTextViewReturnCode, pinView, tv1, tv2, view, view2);
    }
    // id holds the failing step's value. If button_activation exists but checkedTextViewReturnCode
    // does not, the message names checkedTextViewReturnCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
