/*
 * Gives typed access to the single text field of the fragment_phone_validation layout, whose root
 * must be a RelativeLayout. inflate builds the layout and passes its root to bind. bind finds that
 * one child and returns a binding, or throws a NullPointerException naming the id when the field
 * is absent.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentPhoneValidationBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; a different top element makes
   * binding fail with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextMobileValidation;

  private FragmentPhoneValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextMobileValidation) {
    this.rootView = rootView;
    this.editTextMobileValidation = editTextMobileValidation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root while attachToRoot false keeps the returned view
    // as the layout root; adding to parent afterwards requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneValidationBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only hold editText_mobile_validation when the block is left, so that
    // is the id the message reports.
    missingId: {
      id = R.id.editText_mobile_validation;
      EditText editTextMobileValidation = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileValidation == null) {
        break missingId;
      }

      return new FragmentPhoneValidationBinding((RelativeLayout) rootView,
          editTextMobileValidation);
    }
    // getResourceName maps the integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
