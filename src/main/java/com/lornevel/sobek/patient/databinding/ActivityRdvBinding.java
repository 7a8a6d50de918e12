/*
 * Binds the activity_rdv layout, whose root is a DrawerLayout, to typed fields. The inflate
 * overloads build the tree and call bind. bind takes the root as the drawer field and then looks
 * up the frame layout, the NavigationView and the BottomNavigationView by id. The first missing id
 * aborts binding with a NullPointerException that names it.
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

public final class ActivityRdvBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout activityMainDrawerLayout;

  @NonNull
  public final FrameLayout activityRdvFrameLayout;

  @NonNull
  public final NavigationView activityMainNavView;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * rootView and activityMainDrawerLayout receive the same object, the inflated root.
   */
  private ActivityRdvBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityMainDrawerLayout,
      @NonNull FrameLayout activityRdvFrameLayout,
      @NonNull NavigationView activityMainNavView,
      @NonNull BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.activityMainDrawerLayout = activityMainDrawerLayout;
    this.activityRdvFrameLayout = activityRdvFrameLayout;
    this.activityMainNavView = activityMainNavView;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here because attachToRoot is false; addView below
    // attaches the root and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRdvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field named activityMainDrawerLayout is the root of activity_rdv itself, taken by cast
      // rather than lookup; a root of another type throws ClassCastException.
      DrawerLayout activityMainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.activity_rdv_frame_layout;
      FrameLayout activityRdvFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRdvFrameLayout == null) {
        break missingId;
      }

      // This layout's ids are activity_main_nav_view and bottom_nav, not the names the other
      // drawer bindings use, so the XML must declare exactly these.
      id = R.id.activity_main_nav_view;
      NavigationView activityMainNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainNavView == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      return new ActivityRdvBinding((DrawerLayout) rootView, activityMainDrawerLayout,
          activityRdvFrameLayout, activityMainNavView, bottomNav);
    }
    // id is the value set just before the failing lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
