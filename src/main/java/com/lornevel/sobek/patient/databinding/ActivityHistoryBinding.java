/*
 * Holds typed references to the views of R.layout.activity_history, whose root is a DrawerLayout.
 * The inflate overloads create the view tree and delegate to bind, which can also be called on an
 * existing tree. bind casts the root first, then checks the seven required child ids in order,
 * throwing a NullPointerException that names the first missing one. The private constructor runs
 * only after every check passes.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * The DrawerLayout root, returned by getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, taken by casting the root instead of by lookup.
   */
  @NonNull
  public final DrawerLayout activityHistoryDrawerLayout;

  @NonNull
  public final FrameLayout activityHistoryFrameLayout;

  @NonNull
  public final NavigationView activityHistoryNavView;

  @NonNull
  public final BottomNavigationView bottomNavigationV;

  @NonNull
  public final ListView listViewHistory;

  @NonNull
  public final ProgressBar progressBarApp;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textViewNoHistory;

  /**
   * Private, called only from bind after every view has been found.
   */
  private ActivityHistoryBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityHistoryDrawerLayout,
      @NonNull FrameLayout activityHistoryFrameLayout,
      @NonNull NavigationView activityHistoryNavView,
      @NonNull BottomNavigationView bottomNavigationV, @NonNull ListView listViewHistory,
      @NonNull ProgressBar progressBarApp, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textViewNoHistory) {
    this.rootView = rootView;
    this.activityHistoryDrawerLayout = activityHistoryDrawerLayout;
    this.activityHistoryFrameLayout = activityHistoryFrameLayout;
    this.activityHistoryNavView = activityHistoryNavView;
    this.bottomNavigationV = bottomNavigationV;
    this.listViewHistory = listViewHistory;
    this.progressBarApp = progressBarApp;
    this.swipeRefresh = swipeRefresh;
    this.textViewNoHistory = textViewNoHistory;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only supplies layout params, and
    // the addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before children are searched.
      DrawerLayout activityHistoryDrawerLayout = (DrawerLayout) rootView;

      id = R.id.activity_history_frame_layout;
      // findChildViewById searches below rootView and returns null for an absent id, which leads
      // to the break.
      FrameLayout activityHistoryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_history_nav_view;
      NavigationView activityHistoryNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryNavView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_v;
      BottomNavigationView bottomNavigationV = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationV == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      ListView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.progressBarApp;
      ProgressBar progressBarApp = ViewBindings.findChildViewById(rootView, id);
      if (progressBarApp == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.text_view_no_history;
      TextView textViewNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoHistory == null) {
        break missingId;
      }

      // rootView is passed both as the root and as the drawer field, so the two fields refer to
      // one object.
      return new ActivityHistoryBinding((DrawerLayout) rootView, activityHistoryDrawerLayout,
          activityHistoryFrameLayout, activityHistoryNavView, bottomNavigationV, listViewHistory,
          progressBarApp, swipeRefresh, textViewNoHistory);
    }
    // Example: if only swipe_refresh is missing, the earlier five lookups pass and id holds
    // R.id.swipe_refresh, whose full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
