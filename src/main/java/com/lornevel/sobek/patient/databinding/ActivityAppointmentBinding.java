/*
 * Binds the activity_appointment layout, whose root is a DrawerLayout, to typed fields for its
 * content FrameLayout, navigation drawer, bottom navigation bar and progress bar. Both inflate
 * methods inflate the layout without attaching and hand the root to bind. bind resolves every
 * required child by id and throws a NullPointerException naming the first id it cannot find. The
 * drawer is available both through getRoot and as a named field.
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

public final class ActivityAppointmentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, exposed under the drawer's own name.
   */
  @NonNull
  public final DrawerLayout activityAppointmentDrawerLayout;

  @NonNull
  public final FrameLayout activityAppointmentFrameLayout;

  @NonNull
  public final NavigationView activityAppointmentNavView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ProgressBar progressBarApp;

  private ActivityAppointmentBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityAppointmentDrawerLayout,
      @NonNull FrameLayout activityAppointmentFrameLayout,
      @NonNull NavigationView activityAppointmentNavView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ProgressBar progressBarApp) {
    this.rootView = rootView;
    this.activityAppointmentDrawerLayout = activityAppointmentDrawerLayout;
    this.activityAppointmentFrameLayout = activityAppointmentFrameLayout;
    this.activityAppointmentNavView = activityAppointmentNavView;
    this.bottomNavigation = bottomNavigation;
    this.progressBarApp = progressBarApp;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up because it is the drawer itself; any other root type
      // throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Four children are checked in this order, and the first null exits the block with id still
      // set. For example, a layout lacking only the progress bar leaves id at R.id.progressBarApp,
      // after the three earlier lookups succeeded.
      id = R.id.activity_appointment_frame_layout;
      FrameLayout activityAppointmentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppointmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_appointment_nav_view;
      NavigationView activityAppointmentNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityAppointmentNavView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The progress bar is required like the other views, so a layout without it cannot be bound.
      id = R.id.progressBarApp;
      ProgressBar progressBarApp = ViewBindings.findChildViewById(rootView, id);
      if (progressBarApp == null) {
        break missingId;
      }

      return new ActivityAppointmentBinding((DrawerLayout) rootView, drawerLayout,
          activityAppointmentFrameLayout, activityAppointmentNavView, bottomNavigation,
          progressBarApp);
    }
    // Only reached through a break; the failed id's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
