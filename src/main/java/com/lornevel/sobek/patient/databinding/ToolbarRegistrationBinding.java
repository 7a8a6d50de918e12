/*
 * Binds the toolbar_registration layout, whose root view is the toolbar. bind null-checks the root
 * and casts it to Toolbar. The constructor then receives that one object for both rootView and
 * toolbarRegistration, so the two fields always refer to the same view.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lornevel.sobek.patient.R;

public final class ToolbarRegistrationBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Holds the same instance as rootView, exposed publicly under the toolbar's own name.
   */
  @NonNull
  public final Toolbar toolbarRegistration;

  private ToolbarRegistrationBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbarRegistration) {
    this.rootView = rootView;
    this.toolbarRegistration = toolbarRegistration;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent is applied below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRegistrationBinding bind(@NonNull View rootView) {
    // Rejects a null root with its parameter name before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarRegistration = (Toolbar) rootView;

    // Both fields are set from the same cast root.
    return new ToolbarRegistrationBinding((Toolbar) rootView, toolbarRegistration);
  }
}
