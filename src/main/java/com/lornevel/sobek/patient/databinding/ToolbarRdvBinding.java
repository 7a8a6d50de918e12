/*
 * Binds the toolbar_rdv layout, whose root view is the toolbar. bind null-checks the root, casts
 * it to Toolbar, and stores that single object as both rootView and toolbarRdv. Either field
 * reaches the same view.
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

public final class ToolbarRdvBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same instance as rootView; nothing is searched for.
   */
  @NonNull
  public final Toolbar toolbarRdv;

  private ToolbarRdvBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarRdv) {
    this.rootView = rootView;
    this.toolbarRdv = toolbarRdv;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; the attach is done below and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.toolbar_rdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRdvBinding bind(@NonNull View rootView) {
    // Null input fails at once with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a Toolbar.
    Toolbar toolbarRdv = (Toolbar) rootView;

    return new ToolbarRdvBinding((Toolbar) rootView, toolbarRdv);
  }
}
