/*
 * Binds the toolbar_rdv_activity layout, whose root view is the toolbar. bind rejects a null root,
 * casts the view to Toolbar, and gives the constructor that one object for both rootView and
 * toolbarRdvActivity. Callers reach the same toolbar through either field.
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

public final class ToolbarRdvActivityBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final Toolbar toolbarRdvActivity;

  private ToolbarRdvActivityBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbarRdvActivity) {
    this.rootView = rootView;
    this.toolbarRdvActivity = toolbarRdvActivity;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRdvActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRdvActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; an attach below happens only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_rdv_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRdvActivityBinding bind(@NonNull View rootView) {
    // A null view is rejected with its parameter name before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarRdvActivity = (Toolbar) rootView;

    // Both arguments are the one cast root view.
    return new ToolbarRdvActivityBinding((Toolbar) rootView, toolbarRdvActivity);
  }
}
