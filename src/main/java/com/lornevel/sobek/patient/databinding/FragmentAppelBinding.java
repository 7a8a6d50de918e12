/*
 * Binds the views of the fragment_appel layout, a ConstraintLayout root with a button, a
 * guideline, two images and two text views, to typed final fields. inflate inflates the layout and
 * hands the root to bind. bind resolves the six ids in the order listed, and the guideline is as
 * mandatory as the others. The first id that cannot be found ends the search with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentAppelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCall3624;

  /**
   * Required like the other fields: a layout without guideline3 makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView img3624;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  private FragmentAppelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCall3624, @NonNull Guideline guideline3, @NonNull ImageView img3624,
      @NonNull ImageView imgLogo, @NonNull TextView textView13, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.buttonCall3624 = buttonCall3624;
    this.guideline3 = guideline3;
    this.img3624 = img3624;
    this.imgLogo = imgLogo;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, comes back for bind. Attachment
    // is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_call_3624;
      Button buttonCall3624 = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall3624 == null) {
        break missingId;
      }

      // The guideline is found through the same lookup as a visible widget, so removing it from
      // the layout fails binding in the same way.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.img_3624;
      ImageView img3624 = ViewBindings.findChildViewById(rootView, id);
      if (img3624 == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Only reached with all six views present. The ConstraintLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new FragmentAppelBinding((ConstraintLayout) rootView, buttonCall3624, guideline3,
          img3624, imgLogo, textView13, textView14);
    }
    // Converts the numeric id to package:id/name, for example <package>:id/img_logo, before
    // building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
