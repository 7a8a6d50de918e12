/*
 * Inflates the fragment_choose_address layout and keeps its ConstraintLayout root and four of its
 * children in final fields. Both inflate overloads end in bind. bind looks up each child id in a
 * fixed order and builds the object only when all four are found. Otherwise it throws a
 * NullPointerException that names the first absent id. A caller holds the instance, reads the
 * fields directly and shows the tree through getRoot.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lornevel.sobek.patient.R;

public final class FragmentChooseAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView askRecyclerView;

  @NonNull
  public final FloatingActionButton floatingButtonToAddAdresse;

  @NonNull
  public final ProgressBar progressBarChooseAddress;

  @NonNull
  public final TextView tv1;

  private FragmentChooseAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView askRecyclerView,
      @NonNull FloatingActionButton floatingButtonToAddAdresse,
      @NonNull ProgressBar progressBarChooseAddress, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.askRecyclerView = askRecyclerView;
    this.floatingButtonToAddAdresse = floatingButtonToAddAdresse;
    this.progressBarChooseAddress = progressBarChooseAddress;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the root on its own, and LayoutInflater then creates
    // no container-derived layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent,
    // which is what bind needs. parent, when given, only shapes the root's layout params.
    // Attaching is then done by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_choose_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseAddressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ask_recycler_view;
      // The view type is inferred from the variable. A view with this id but of another class
      // throws ClassCastException here instead of breaking out.
      RecyclerView askRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (askRecyclerView == null) {
        break missingId;
      }

      id = R.id.floating_button_to_add_adresse;
      FloatingActionButton floatingButtonToAddAdresse = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonToAddAdresse == null) {
        break missingId;
      }

      id = R.id.progressBarChooseAddress;
      ProgressBar progressBarChooseAddress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChooseAddress == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException after all four lookups have passed.
      return new FragmentChooseAddressBinding((ConstraintLayout) rootView, askRecyclerView,
          floatingButtonToAddAdresse, progressBarChooseAddress, tv1);
    }
    // id still holds the last id tried, which is the missing one. If both the recycler view and
    // the progress bar are absent, the first check breaks out and the message names
    // ask_recycler_view only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
