/*
 * Holds typed references to the views of R.layout.activity_change_telephone, whose root is a
 * DrawerLayout. The inflate overloads create the view tree and pass it to bind, which may also be
 * called on an existing tree. bind checks each required child id in order and throws a
 * NullPointerException naming the first one missing. The constructor is private and used only
 * after every check passes, so an instance always has all twelve public fields set.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;

public final class ActivityChangeTelephoneBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Filled from the view with id activity_change_password_frame_layout in this layout.
   */
  @NonNull
  public final FrameLayout activityChangePasswordFrameLayout;

  /**
   * Same object as rootView, obtained by casting the root rather than by lookup.
   */
  @NonNull
  public final DrawerLayout activityChangeTelDrawerLayout;

  @NonNull
  public final NavigationView activityChangeTelNavView;

  /**
   * Filled from the view with id bottom_view_change_password in this layout.
   */
  @NonNull
  public final BottomNavigationView bottomViewChangePassword;

  @NonNull
  public final Button buttonOkTel;

  @NonNull
  public final EditText confirmTel;

  @NonNull
  public final EditText editTel;

  @NonNull
  public final ProgressBar progressBarTel;

  @NonNull
  public final TextView telEnregistre;

  @NonNull
  public final TextView telText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitleTel;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ActivityChangeTelephoneBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout activityChangePasswordFrameLayout,
      @NonNull DrawerLayout activityChangeTelDrawerLayout,
      @NonNull NavigationView activityChangeTelNavView,
      @NonNull BottomNavigationView bottomViewChangePassword, @NonNull Button buttonOkTel,
      @NonNull EditText confirmTel, @NonNull EditText editTel,
      @NonNull ProgressBar progressBarTel, @NonNull TextView telEnregistre,
      @NonNull TextView telText, @NonNull Toolbar toolbar, @NonNull TextView tvTitleTel) {
    this.rootView = rootView;
    this.activityChangePasswordFrameLayout = activityChangePasswordFrameLayout;
    this.activityChangeTelDrawerLayout = activityChangeTelDrawerLayout;
    this.activityChangeTelNavView = activityChangeTelNavView;
    this.bottomViewChangePassword = bottomViewChangePassword;
    this.buttonOkTel = buttonOkTel;
    this.confirmTel = confirmTel;
    this.editTel = editTel;
    this.progressBarTel = progressBarTel;
    this.telEnregistre = telEnregistre;
    this.telText = telText;
    this.toolbar = toolbar;
    this.tvTitleTel = tvTitleTel;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, if given, only supplies layout params, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_change_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can throw NullPointerException for a missing child or ClassCastException for a root that is
   * not a DrawerLayout.
   */
  @NonNull
  public static ActivityChangeTelephoneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Here the frame layout lookup comes before the root cast, so a non-DrawerLayout root that
      // also lacks this child fails with NullPointerException instead of ClassCastException.
      id = R.id.activity_change_password_frame_layout;
      FrameLayout activityChangePasswordFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityChangePasswordFrameLayout == null) {
        break missingId;
      }

      // The cast runs only after the first lookup succeeded; a root of another type throws
      // ClassCastException here.
      DrawerLayout activityChangeTelDrawerLayout = (DrawerLayout) rootView;

      id = R.id.activity_change_tel_nav_view;
      // findChildViewById searches below rootView and yields null when the id is absent, which
      // triggers the break.
      NavigationView activityChangeTelNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeTelNavView == null) {
        break missingId;
      }

      id = R.id.bottom_view_change_password;
      BottomNavigationView bottomViewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewChangePassword == null) {
        break missingId;
      }

      id = R.id.button_ok_tel;
      Button buttonOkTel = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkTel == null) {
        break missingId;
      }

      id = R.id.confirm_tel;
      EditText confirmTel = ViewBindings.findChildViewById(rootView, id);
      if (confirmTel == null) {
        break missingId;
      }

      id = R.id.edit_tel;
      EditText editTel = ViewBindings.findChildViewById(rootView, id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.progressBar_tel;
      ProgressBar progressBarTel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTel == null) {
        break missingId;
      }

      id = R.id.tel_enregistre;
      TextView telEnregistre = ViewBindings.findChildViewById(rootView, id);
      if (telEnregistre == null) {
        break missingId;
      }

      id = R.id.tel_text;
      TextView telText = ViewBindings.findChildViewById(rootView, id);
      if (telText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleTel;
      TextView tvTitleTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTel == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and as activityChangeTelDrawerLayout,
      // so the two fields are one object.
      return new ActivityChangeTelephoneBinding((DrawerLayout) rootView,
          activityChangePasswordFrameLayout, activityChangeTelDrawerLayout,
          activityChangeTelNavView, bottomViewChangePassword, buttonOkTel, confirmTel, editTel,
          progressBarTel, telEnregistre, telText, toolbar, tvTitleTel);
    }
    // Example: if edit_tel is missing, the lookups for frame layout, nav view, bottom view, OK
    // button and confirm field pass, id holds R.id.edit_tel, and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the labelled block was left by a break, never by the return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
