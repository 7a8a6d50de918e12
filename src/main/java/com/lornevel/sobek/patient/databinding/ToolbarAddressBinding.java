/*
 * Binds the toolbar_address layout, whose root view is the toolbar. bind null-checks the root,
 * casts it to Toolbar, and passes that one object as both rootView and toolbarAddress. Callers can
 * therefore use either field for the same toolbar.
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

public final class ToolbarAddressBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the same object as rootView; no child lookup is done.
   */
  @NonNull
  public final Toolbar toolbarAddress;

  private ToolbarAddressBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarAddress) {
    this.rootView = rootView;
    this.toolbarAddress = toolbarAddress;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; attachToParent is honored below
    // and then needs a real parent.
    View root = inflater.inflate(R.layout.toolbar_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAddressBinding bind(@NonNull View rootView) {
    // Rejects null with the parameter name as message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a Toolbar.
    Toolbar toolbarAddress = (Toolbar) rootView;

    return new ToolbarAddressBinding((Toolbar) rootView, toolbarAddress);
  }
}
