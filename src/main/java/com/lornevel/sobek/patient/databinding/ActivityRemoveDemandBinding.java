/*
 * Binds the views of the activity_remove_demand layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the root to
 * bind. bind casts the root to DrawerLayout, looks up the frame layout, the navigation view and
 * the bottom navigation by id in that order, then builds the instance through the private
 * constructor. If a view is missing, bind throws rather than return a partly filled binding, so
 * each public field is non-null once an instance exists.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;

public final class ActivityRemoveDemandBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout activityRemoveDrawerLayout;

  @NonNull
  public final FrameLayout activityRemoveFrameLayout;

  @NonNull
  public final NavigationView activityRemoveNavView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private ActivityRemoveDemandBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityRemoveDrawerLayout,
      @NonNull FrameLayout activityRemoveFrameLayout, @NonNull NavigationView activityRemoveNavView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.activityRemoveDrawerLayout = activityRemoveDrawerLayout;
    this.activityRemoveFrameLayout = activityRemoveFrameLayout;
    this.activityRemoveNavView = activityRemoveNavView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view, and the lines below do the attaching by hand. So when attachToParent is
    // true, parent must be non-null for addView to be reached on an object.
    View root = inflater.inflate(R.layout.activity_remove_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveDemandBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    DrawerLayout activityRemoveDrawerLayout = (DrawerLayout) rootView;

    // The cast just above throws ClassCastException when the root is not a DrawerLayout. The root
    // needs no lookup of its own, so only its three descendants are searched.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that was not found.
    // For example, if both the nav view and the bottom navigation are absent, only
    // activity_remove_nav_view is reported, because the search stops at the first miss.
    missingId: {
      id = R.id.activity_remove_frame_layout;
      FrameLayout activityRemoveFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_remove_nav_view;
      NavigationView activityRemoveNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveNavView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ActivityRemoveDemandBinding((DrawerLayout) rootView, activityRemoveDrawerLayout,
          activityRemoveFrameLayout, activityRemoveNavView, bottomNavigation);
    }
    // getResourceName turns the int id into a package:id/name string, giving a message such as
    // "Missing required view with ID: <package>:id/bottom_navigation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
