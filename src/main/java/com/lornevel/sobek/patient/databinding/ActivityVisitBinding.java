/*
 * Binds the views of the activity_visit layout, which has a DrawerLayout root, to typed final
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind treats the root
 * itself as the drawer and looks up the frame layout, the navigation view and the bottom_view bar
 * in a fixed order. The first absent id stops the search and is turned into an exception, so each
 * public field of an existing instance is non-null.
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

public final class ActivityVisitBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout activityVisitDrawerLayout;

  @NonNull
  public final FrameLayout activityVisitFrameLayout;

  @NonNull
  public final NavigationView activityVisitNavView;

  @NonNull
  public final BottomNavigationView bottomView;

  private ActivityVisitBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityVisitDrawerLayout,
      @NonNull FrameLayout activityVisitFrameLayout, @NonNull NavigationView activityVisitNavView,
      @NonNull BottomNavigationView bottomView) {
    this.rootView = rootView;
    this.activityVisitDrawerLayout = activityVisitDrawerLayout;
    this.activityVisitFrameLayout = activityVisitFrameLayout;
    this.activityVisitNavView = activityVisitNavView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view even when a parent is given; parent only supplies
    // layout params. Attachment happens below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    DrawerLayout activityVisitDrawerLayout = (DrawerLayout) rootView;

    // Tracks the id of the lookup in progress so that, after a break, the code below can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.activity_visit_frame_layout;
      FrameLayout activityVisitFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_visit_nav_view;
      NavigationView activityVisitNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitNavView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      BottomNavigationView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The root is cast again for the rootView
      // parameter, so rootView and activityVisitDrawerLayout end up as one object.
      return new ActivityVisitBinding((DrawerLayout) rootView, activityVisitDrawerLayout,
          activityVisitFrameLayout, activityVisitNavView, bottomView);
    }
    // Resolves the numeric id to its resource name, such as <package>:id/bottom_view, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
