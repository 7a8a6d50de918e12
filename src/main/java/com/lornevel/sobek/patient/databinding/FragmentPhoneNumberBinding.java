/*
 * Gives typed access to the button, text field and two other views of the fragment_phone_number
 * layout. Either inflate overload builds the layout and hands its root to bind. bind finds the
 * four children in a fixed order and builds the binding, or throws a NullPointerException naming
 * the first id it could not find. The root must be a ConstraintLayout, since bind casts it.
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

public final class FragmentPhoneNumberBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower ConstraintLayout type so callers can use
   * layout-specific calls without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPhoneNext;

  @NonNull
  public final EditText editTextMobile;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View v2;

  private FragmentPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPhoneNext, @NonNull EditText editTextMobile, @NonNull TextView tv,
      @NonNull View v2) {
    this.rootView = rootView;
    this.buttonPhoneNext = buttonPhoneNext;
    this.editTextMobile = editTextMobile;
    this.tv = tv;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false yields parent-typed LayoutParams while returning
    // the layout root itself; a true attachToParent then requires parent to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each lookup so that, on break, it names the missing view; e.g. a layout
    // lacking only v2 passes three lookups and then reports v2.
    missingId: {
      id = R.id.button_phone_next;
      Button buttonPhoneNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoneNext == null) {
        break missingId;
      }

      id = R.id.editText_mobile;
      EditText editTextMobile = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobile == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPhoneNumberBinding((ConstraintLayout) rootView, buttonPhoneNext,
          editTextMobile, tv, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
