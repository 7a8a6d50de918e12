/*
 * Binds the activity_add_an_address layout, whose root is a ConstraintLayout containing one
 * required FrameLayout, and exposes that FrameLayout as a typed field. Both inflate methods
 * inflate the layout and then call bind, which throws when the FrameLayout is missing.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class ActivityAddAnAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityAddressRegistrationFrameLayout;

  private ActivityAddAnAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityAddressRegistrationFrameLayout) {
    this.rootView = rootView;
    this.activityAddressRegistrationFrameLayout = activityAddressRegistrationFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAnAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAnAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and the root is added by hand only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_an_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAnAddressBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labelled block with id still holding the failed lookup.
    // That id is then turned into its resource name for the exception.
    missingId: {
      id = R.id.activity_address_registration_frame_layout;
      FrameLayout activityAddressRegistrationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAddressRegistrationFrameLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddAnAddressBinding((ConstraintLayout) rootView,
          activityAddressRegistrationFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
