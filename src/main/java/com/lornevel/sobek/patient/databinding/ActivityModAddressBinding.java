/*
 * Binds the activity_mod_address layout, whose root is itself a DrawerLayout, to typed fields.
 * inflate builds the tree and hands its root to bind. bind takes the root as the drawer field,
 * then looks up the frame layout, the NavigationView and the BottomNavigationView by id. It throws
 * a NullPointerException naming the first of these that is missing.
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

public final class ActivityModAddressBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout activityModAddressDrawerLayout;

  @NonNull
  public final FrameLayout activityModAddressFrameLayout;

  @NonNull
  public final NavigationView activityModAddressNavView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Receives the root twice, as rootView for getRoot and as the drawer field; both arguments are
   * the same object.
   */
  private ActivityModAddressBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityModAddressDrawerLayout,
      @NonNull FrameLayout activityModAddressFrameLayout,
      @NonNull NavigationView activityModAddressNavView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.activityModAddressDrawerLayout = activityModAddressDrawerLayout;
    this.activityModAddressFrameLayout = activityModAddressFrameLayout;
    this.activityModAddressNavView = activityModAddressNavView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params; attaching happens through
    // addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mod_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root view itself, so it is cast rather than searched for and can never
      // be the reported missing id. A root of another type throws ClassCastException here.
      DrawerLayout activityModAddressDrawerLayout = (DrawerLayout) rootView;

      // findChildViewById searches only below rootView, so each id below must belong to a
      // descendant, not to the root.
      id = R.id.activity_mod_address_frame_layout;
      FrameLayout activityModAddressFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityModAddressFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_mod_address_nav_view;
      NavigationView activityModAddressNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityModAddressNavView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ActivityModAddressBinding((DrawerLayout) rootView, activityModAddressDrawerLayout,
          activityModAddressFrameLayout, activityModAddressNavView, bottomNavigation);
    }
    // id holds the value assigned just before the break, which is the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
