/*
 * Binds the activity_o_s_m layout, a ConstraintLayout holding a MapView, a ProgressBar, a Spinner,
 * a nested ConstraintLayout, two TextViews, three Buttons and a plain View. bind looks up all ten
 * children by id in field order. It builds the binding only when every one is present; otherwise
 * it throws a NullPointerException carrying the name of the first absent id. The inflate overloads
 * only build the tree and delegate to bind.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

import org.osmdroid.views.MapView;

public final class ActivityOSMBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner assoInfoSpinner;

  @NonNull
  public final Button buttonPanelApp;

  @NonNull
  public final Button buttonPanelLarge;

  @NonNull
  public final Button buttonPanelWeb;

  @NonNull
  public final ConstraintLayout layoutPanelInfo;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View liseret;

  /**
   * The MapView type comes from osmdroid; the generic lookup result is cast on assignment, so the
   * XML must declare that class or a subclass, or a ClassCastException is thrown.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final ProgressBar progressBarOsm;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView titleInfo;

  private ActivityOSMBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner assoInfoSpinner,
      @NonNull Button buttonPanelApp, @NonNull Button buttonPanelLarge,
      @NonNull Button buttonPanelWeb, @NonNull ConstraintLayout layoutPanelInfo,
      @NonNull View liseret, @NonNull MapView mapview, @NonNull ProgressBar progressBarOsm,
      @NonNull TextView textInfo, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.assoInfoSpinner = assoInfoSpinner;
    this.buttonPanelApp = buttonPanelApp;
    this.buttonPanelLarge = buttonPanelLarge;
    this.buttonPanelWeb = buttonPanelWeb;
    this.layoutPanelInfo = layoutPanelInfo;
    this.liseret = liseret;
    this.mapview = mapview;
    this.progressBarOsm = progressBarOsm;
    this.textInfo = textInfo;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOSMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOSMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent supplies only layout params; addView below attaches the
    // root, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_o_s_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOSMBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before every lookup means a break leaves it on the first view, in field order,
    // that findChildViewById could not find.
    missingId: {
      id = R.id.asso_info_spinner;
      Spinner assoInfoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (assoInfoSpinner == null) {
        break missingId;
      }

      id = R.id.button_panel_app;
      Button buttonPanelApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelApp == null) {
        break missingId;
      }

      id = R.id.button_panel_large;
      Button buttonPanelLarge = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelLarge == null) {
        break missingId;
      }

      id = R.id.button_panel_web;
      Button buttonPanelWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelWeb == null) {
        break missingId;
      }

      id = R.id.layout_panel_info;
      // This nested ConstraintLayout is found by searching the root's descendants;
      // findChildViewById does not match rootView itself.
      ConstraintLayout layoutPanelInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanelInfo == null) {
        break missingId;
      }

      id = R.id.liseret;
      View liseret = ViewBindings.findChildViewById(rootView, id);
      if (liseret == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.progressBarOsm;
      ProgressBar progressBarOsm = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOsm == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleInfo == null) {
        break missingId;
      }

      // Eleven views in all: the root, cast to ConstraintLayout, plus the ten children found
      // above.
      return new ActivityOSMBinding((ConstraintLayout) rootView, assoInfoSpinner, buttonPanelApp,
          buttonPanelLarge, buttonPanelWeb, layoutPanelInfo, liseret, mapview, progressBarOsm,
          textInfo, titleInfo);
    }
    // getResourceName maps the numeric id to its package:type/entry name so the exception shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
