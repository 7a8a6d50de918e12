/*
 * Binds the toolbar_ask_visit layout, where the root view is the toolbar. bind null-checks the
 * root and casts it, then stores that single object twice: once as rootView and once as
 * toolbarAskVisit. Both fields therefore always point to one view.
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

public final class ToolbarAskVisitBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView, kept as a named public field for callers.
   */
  @NonNull
  public final Toolbar toolbarAskVisit;

  private ToolbarAskVisitBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarAskVisit) {
    this.rootView = rootView;
    this.toolbarAskVisit = toolbarAskVisit;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAskVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAskVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attach is done separately below when
    // requested.
    View root = inflater.inflate(R.layout.toolbar_ask_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAskVisitBinding bind(@NonNull View rootView) {
    // A null root fails here with its parameter name rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarAskVisit = (Toolbar) rootView;

    // rootView and toolbarAskVisit receive the same instance.
    return new ToolbarAskVisitBinding((Toolbar) rootView, toolbarAskVisit);
  }
}
