/*
 * Holds typed references to the views of R.layout.activity_change_password, whose root is a
 * DrawerLayout. Either inflate overload builds the view tree and passes it to bind, and bind can
 * also be called directly on a tree that already exists. bind looks up each required child by id
 * in a fixed order and stops at the first one not found with a NullPointerException naming that
 * id. Because the constructor is private and called only after every lookup succeeds, any instance
 * has all fourteen public fields non-null.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lornevel.sobek.patient.R;

/**
 * Implementing ViewBinding lets callers that only know the interface reach the root through
 * getRoot.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The root view bind received, kept private and exposed only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout activityChangePasswordDrawerLayout;

  @NonNull
  public final FrameLayout activityChangePasswordFrameLayout;

  @NonNull
  public final NavigationView activityChangePasswordNavView;

  @NonNull
  public final BottomNavigationView bottomViewChangePassword;

  @NonNull
  public final Button buttonDemandSupprCount;

  @NonNull
  public final Button buttonMdpNextConf;

  @NonNull
  public final TextInputLayout editTextInputConfirm;

  @NonNull
  public final TextInputLayout editTextInputLayout;

  @NonNull
  public final TextInputEditText editTextMdp;

  @NonNull
  public final TextInputEditText editTextMdpConf;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMdp;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected null
   * views before calling it.
   */
  private ActivityChangePasswordBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityChangePasswordDrawerLayout,
      @NonNull FrameLayout activityChangePasswordFrameLayout,
      @NonNull NavigationView activityChangePasswordNavView,
      @NonNull BottomNavigationView bottomViewChangePassword,
      @NonNull Button buttonDemandSupprCount, @NonNull Button buttonMdpNextConf,
      @NonNull TextInputLayout editTextInputConfirm, @NonNull TextInputLayout editTextInputLayout,
      @NonNull TextInputEditText editTextMdp, @NonNull TextInputEditText editTextMdpConf,
      @NonNull TextView textConfirm, @NonNull TextView textPassword, @NonNull Toolbar toolbar,
      @NonNull TextView tvMdp) {
    this.rootView = rootView;
    this.activityChangePasswordDrawerLayout = activityChangePasswordDrawerLayout;
    this.activityChangePasswordFrameLayout = activityChangePasswordFrameLayout;
    this.activityChangePasswordNavView = activityChangePasswordNavView;
    this.bottomViewChangePassword = bottomViewChangePassword;
    this.buttonDemandSupprCount = buttonDemandSupprCount;
    this.buttonMdpNextConf = buttonMdpNextConf;
    this.editTextInputConfirm = editTextInputConfirm;
    this.editTextInputLayout = editTextInputLayout;
    this.editTextMdp = editTextMdp;
    this.editTextMdpConf = editTextMdpConf;
    this.textConfirm = textConfirm;
    this.textPassword = textPassword;
    this.toolbar = toolbar;
    this.tvMdp = tvMdp;
  }

  /**
   * Returns the DrawerLayout passed to bind; with inflate this is the freshly inflated root.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies the layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, so inflated and externally supplied trees are validated the
    // same way.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a DrawerLayout, and NullPointerException for the
   * first missing child in the order checked below.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // Completing the block returns the binding; the code after it runs only after a break, with id
    // still set to the view that was not found.
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails here before any
      // child is searched for.
      DrawerLayout activityChangePasswordDrawerLayout = (DrawerLayout) rootView;

      id = R.id.activity_change_password_frame_layout;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // each check turns into a break.
      FrameLayout activityChangePasswordFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityChangePasswordFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_change_password_nav_view;
      NavigationView activityChangePasswordNavView = ViewBindings.findChildViewById(rootView, id);
      if (activityChangePasswordNavView == null) {
        break missingId;
      }

      id = R.id.bottom_view_change_password;
      BottomNavigationView bottomViewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewChangePassword == null) {
        break missingId;
      }

      id = R.id.button_demand_suppr_count;
      Button buttonDemandSupprCount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDemandSupprCount == null) {
        break missingId;
      }

      id = R.id.button_mdp_next_conf;
      Button buttonMdpNextConf = ViewBindings.findChildViewById(rootView, id);
      if (buttonMdpNextConf == null) {
        break missingId;
      }

      id = R.id.editTextInputConfirm;
      TextInputLayout editTextInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputConfirm == null) {
        break missingId;
      }

      id = R.id.editTextInputLayout;
      TextInputLayout editTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputLayout == null) {
        break missingId;
      }

      id = R.id.editTextMdp;
      TextInputEditText editTextMdp = ViewBindings.findChildViewById(rootView, id);
      if (editTextMdp == null) {
        break missingId;
      }

      id = R.id.editTextMdpConf;
      TextInputEditText editTextMdpConf = ViewBindings.findChildViewById(rootView, id);
      if (editTextMdpConf == null) {
        break missingId;
      }

      id = R.id.textConfirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.textPassword;
      TextView textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMdp;
      TextView tvMdp = ViewBindings.findChildViewById(rootView, id);
      if (tvMdp == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public drawer field, so
      // both fields refer to one object.
      return new ActivityChangePasswordBinding((DrawerLayout) rootView,
          activityChangePasswordDrawerLayout, activityChangePasswordFrameLayout,
          activityChangePasswordNavView, bottomViewChangePassword, buttonDemandSupprCount,
          buttonMdpNextConf, editTextInputConfirm, editTextInputLayout, editTextMdp,
          editTextMdpConf, textConfirm, textPassword, toolbar, tvMdp);
    }
    // Example: if only editTextMdp is absent, the first eight checks pass, id is R.id.editTextMdp
    // at the break, and getResourceName gives its full name in package:id/editTextMdp form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that resource name, so the failure names the exact
    // view to add to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
