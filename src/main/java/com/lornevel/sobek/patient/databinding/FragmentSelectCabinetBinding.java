/*
 * Gives typed access to the select-cabinet layout's views, including an osmdroid MapView, a list,
 * two progress bars, a guideline and two nested ConstraintLayout containers. Creation runs from
 * inflate to bind to the private constructor. bind resolves all fourteen child ids in a fixed
 * order and throws on the first absent one, so a returned binding never holds a null field. The
 * root is kept apart from the children and is returned by getRoot.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

import org.osmdroid.views.MapView;

public final class FragmentSelectCabinetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPanelWeb;

  /**
   * A nested container inside the root, separate from the view getRoot returns even though it has
   * the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A Guideline only positions other views and is never visible, yet bind still requires it: a
   * layout without it fails like any other missing view.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ConstraintLayout layoutPanelInfo;

  @NonNull
  public final ListView listViewCabinet;

  /**
   * The binding only holds the map widget and forwards no lifecycle calls to it; starting, pausing
   * and tearing down the map stays with the caller.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final ProgressBar progressBarCab;

  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final TextView textComm;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSep;

  private FragmentSelectCabinetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPanelWeb, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline4, @NonNull ConstraintLayout layoutPanelInfo,
      @NonNull ListView listViewCabinet, @NonNull MapView mapview,
      @NonNull ProgressBar progressBarCab, @NonNull ProgressBar progressBarWeb,
      @NonNull TextView textComm, @NonNull TextView textInfo, @NonNull TextView titleInfo,
      @NonNull TextView tv, @NonNull View viewBottom, @NonNull View viewSep) {
    this.rootView = rootView;
    this.buttonPanelWeb = buttonPanelWeb;
    this.constraintLayout = constraintLayout;
    this.guideline4 = guideline4;
    this.layoutPanelInfo = layoutPanelInfo;
    this.listViewCabinet = listViewCabinet;
    this.mapview = mapview;
    this.progressBarCab = progressBarCab;
    this.progressBarWeb = progressBarWeb;
    this.textComm = textComm;
    this.textInfo = textInfo;
    this.titleInfo = titleInfo;
    this.tv = tv;
    this.viewBottom = viewBottom;
    this.viewSep = viewSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only shapes layout params and the returned
    // view is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_select_cabinet, parent, false);
    if (attachToParent) {
      // Runs only on request, and needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCabinetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // The lookup order decides which id is reported. Example: if both mapview and tv are absent,
    // the message names mapview, because it is checked sooner.
    missingId: {
      id = R.id.button_panel_web;
      Button buttonPanelWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelWeb == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The result is cast to the local variable's type, so a view with this id but of another
      // class throws ClassCastException instead of the missing-view error.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.layout_panel_info;
      ConstraintLayout layoutPanelInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanelInfo == null) {
        break missingId;
      }

      id = R.id.list_view_cabinet;
      ListView listViewCabinet = ViewBindings.findChildViewById(rootView, id);
      if (listViewCabinet == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.progressBarCab;
      ProgressBar progressBarCab = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCab == null) {
        break missingId;
      }

      id = R.id.progressBarWeb;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      id = R.id.text_comm;
      TextView textComm = ViewBindings.findChildViewById(rootView, id);
      if (textComm == null) {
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

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_sep;
      View viewSep = ViewBindings.findChildViewById(rootView, id);
      if (viewSep == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; it runs only after all
      // fourteen lookups have succeeded.
      return new FragmentSelectCabinetBinding((ConstraintLayout) rootView, buttonPanelWeb,
          constraintLayout, guideline4, layoutPanelInfo, listViewCabinet, mapview, progressBarCab,
          progressBarWeb, textComm, textInfo, titleInfo, tv, viewBottom, viewSep);
    }
    // Converts the id left by the failed step into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with that name, which keeps every public field
    // of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
