/*
 * Binds the fragment_checked_address layout, a RelativeLayout with one button and one text view,
 * to typed final fields. inflate inflates the layout and passes the root to bind. bind finds
 * button_doctor_call and then tv_add_an_address, throwing a NullPointerException that names
 * whichever is absent first, so a built binding has both fields set.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentCheckedAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDoctorCall;

  @NonNull
  public final TextView tvAddAnAddress;

  private FragmentCheckedAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDoctorCall, @NonNull TextView tvAddAnAddress) {
    this.rootView = rootView;
    this.buttonDoctorCall = buttonDoctorCall;
    this.tvAddAnAddress = tvAddAnAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's root. The branch below attaches
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checked_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckedAddressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_doctor_call;
      Button buttonDoctorCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoctorCall == null) {
        break missingId;
      }

      id = R.id.tv_add_an_address;
      TextView tvAddAnAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAnAddress == null) {
        break missingId;
      }

      // Reached with both views found. The root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new FragmentCheckedAddressBinding((RelativeLayout) rootView, buttonDoctorCall,
          tvAddAnAddress);
    }
    // getResourceName gives the package:id/name form of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
