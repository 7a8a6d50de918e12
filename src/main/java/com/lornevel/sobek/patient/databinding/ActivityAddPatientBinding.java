/*
 * Binds the activity_add_patient layout, whose root is a DrawerLayout, to typed fields for its
 * navigation drawer, content FrameLayout, bottom navigation bar and progress bar. Both inflate
 * methods inflate the layout without attaching and pass the root to bind. bind looks up each
 * required child by id and throws a NullPointerException naming the first id it cannot find. The
 * root is exposed twice: through getRoot and as the drawer field.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;

public final class ActivityAddPatientBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout activityAddPatientDrawerLayout;

  @NonNull
  public final NavigationView activityAddPatientNav;

  @NonNull
  public final FrameLayout activityPatientAddFrameLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationAddPatient;

  @NonNull
  public final ProgressBar progressBarAddPat;

  private ActivityAddPatientBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityAddPatientDrawerLayout,
      @NonNull NavigationView activityAddPatientNav,
      @NonNull FrameLayout activityPatientAddFrameLayout,
      @NonNull BottomNavigationView bottomNavigationAddPatient,
      @NonNull ProgressBar progressBarAddPat) {
    this.rootView = rootView;
    this.activityAddPatientDrawerLayout = activityAddPatientDrawerLayout;
    this.activityAddPatientNav = activityAddPatientNav;
    this.activityPatientAddFrameLayout = activityPatientAddFrameLayout;
    this.bottomNavigationAddPatient = bottomNavigationAddPatient;
    this.progressBarAddPat = progressBarAddPat;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the root is added to parent only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPatientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself fills the drawer field, so it is cast rather than looked up; a root of
      // another type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in this order and stop at the first null with id still set. For example, a
      // missing bottom bar leaves id at R.id.bottom_navigation_add_patient, and that id's name
      // appears in the exception.
      id = R.id.activity_addPatient_nav;
      NavigationView activityAddPatientNav = ViewBindings.findChildViewById(rootView, id);
      if (activityAddPatientNav == null) {
        break missingId;
      }

      id = R.id.activity_patient_add_frame_layout;
      FrameLayout activityPatientAddFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPatientAddFrameLayout == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_add_patient;
      BottomNavigationView bottomNavigationAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationAddPatient == null) {
        break missingId;
      }

      id = R.id.progressBar_add_pat;
      ProgressBar progressBarAddPat = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAddPat == null) {
        break missingId;
      }

      return new ActivityAddPatientBinding((DrawerLayout) rootView, drawerLayout, activityAddPatientNav,
          activityPatientAddFrameLayout, bottomNavigationAddPatient, progressBarAddPat);
    }
    // Only reached through a break; the failed id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
