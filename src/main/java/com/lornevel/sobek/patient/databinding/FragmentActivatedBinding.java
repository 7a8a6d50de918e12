/*
 * Binds the fragment_activated layout, a RelativeLayout holding one button and two text views, to
 * typed final fields. inflate inflates the layout and passes the root to bind. bind finds the
 * three views in a fixed order and throws, naming the first one not found, so a constructed
 * binding never holds a null field.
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

public final class FragmentActivatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAddressRegistration;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvRegistryAdd;

  private FragmentActivatedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAddressRegistration, @NonNull TextView tvLater,
      @NonNull TextView tvRegistryAdd) {
    this.rootView = rootView;
    this.buttonAddressRegistration = buttonAddressRegistration;
    this.tvLater = tvLater;
    this.tvRegistryAdd = tvRegistryAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the branch below attaches instead. attachToParent true
    // with a null parent does not reach a usable addView.
    View root = inflater.inflate(R.layout.fragment_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_address_registration;
      Button buttonAddressRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddressRegistration == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_registry_add;
      TextView tvRegistryAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistryAdd == null) {
        break missingId;
      }

      // Reached only when button_address_registration, tv_later and tv_registry_add were all
      // found. The root is cast to RelativeLayout only at this point.
      return new FragmentActivatedBinding((RelativeLayout) rootView, buttonAddressRegistration,
          tvLater, tvRegistryAdd);
    }
    // Looks up the resource name, such as <package>:id/tv_later, for the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
