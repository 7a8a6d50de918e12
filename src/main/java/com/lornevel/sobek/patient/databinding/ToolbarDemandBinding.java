/*
 * Binds the toolbar_demand layout, whose root view is the toolbar itself. bind null-checks the
 * root and casts it to Toolbar, then uses the result both as rootView and as toolbarDemand. Either
 * field addresses the same view.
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

public final class ToolbarDemandBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Identical to rootView; there is no separate child to look up.
   */
  @NonNull
  public final Toolbar toolbarDemand;

  private ToolbarDemandBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarDemand) {
    this.rootView = rootView;
    this.toolbarDemand = toolbarDemand;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.toolbar_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDemandBinding bind(@NonNull View rootView) {
    // Stops with the parameter name when the root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a Toolbar, or a ClassCastException is thrown.
    Toolbar toolbarDemand = (Toolbar) rootView;

    return new ToolbarDemandBinding((Toolbar) rootView, toolbarDemand);
  }
}
