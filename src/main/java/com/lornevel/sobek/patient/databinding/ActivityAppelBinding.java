/*
 * Binds the activity_appel layout, whose root is a DrawerLayout, to typed fields for its content
 * FrameLayout, navigation drawer and bottom navigation bar. Both inflate methods inflate the
 * layout without attaching and hand the root to bind. bind checks each required child in turn and
 * throws a NullPointerException naming the first missing id.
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

public final class ActivityAppelBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, cast once in bind and exposed under the drawer's own name.
   */
  @NonNull
  public final DrawerLayout activityAppelDrawerLayout;

  @NonNull
  public final FrameLayout activityAppelFrameLayout;

  @NonNull
  public final NavigationView activityAppelNavView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private ActivityAppelBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityAppelDrawerLayout,
      @NonNull FrameLayout activityAppelFrameLayout,
      @NonNull NavigationView activityAppelNavView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.activityAppelDrawerLayout = activityAppelDrawerLayout;
    this.activityAppelFrameLayout = activityAppelFrameLayout;
    this.activityAppelNavView = activityAppelNavView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; the root is added to parent only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_appel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the drawer field, so a root of another type fails here with
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The frame, nav view and bottom bar are checked in this order. The first null breaks out
      // with id holding that view's id, for example R.id.activity_appel_nav_view when only the
      // drawer menu is absent.
      id = R.id.activity_appel_frame_layout;
      FrameLayout activityAppelFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppelFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_appel_nav_view;
      NavigationView activityAppelNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityAppelNavView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ActivityAppelBinding((DrawerLayout) rootView, drawerLayout, activityAppelFrameLayout,
          activityAppelNavView, bottomNavigation);
    }
    // The failed id is resolved to its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
