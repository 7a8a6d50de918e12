/*
 * Binds the toolbar_add_patient layout, whose root is itself the toolbar. bind checks the root for
 * null and casts it to Toolbar. The same object is then stored both as rootView and as
 * toolbarAddPatient, so either reference addresses one view.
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

public final class ToolbarAddPatientBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Always the identical object held in rootView, not a separate child.
   */
  @NonNull
  public final Toolbar toolbarAddPatient;

  private ToolbarAddPatientBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarAddPatient) {
    this.rootView = rootView;
    this.toolbarAddPatient = toolbarAddPatient;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the optional attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toolbar_add_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAddPatientBinding bind(@NonNull View rootView) {
    // A null root is rejected with the parameter name before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarAddPatient = (Toolbar) rootView;

    // Both constructor arguments are the same cast root.
    return new ToolbarAddPatientBinding((Toolbar) rootView, toolbarAddPatient);
  }
}
