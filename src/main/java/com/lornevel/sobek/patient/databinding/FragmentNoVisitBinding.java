/*
 * Inflates the fragment_no_visit layout and keeps final references to its RelativeLayout root, a
 * button, an alert image and two text views. Both inflate overloads go through bind, which looks
 * up the four children in order and builds the instance only once all of them exist.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentNoVisitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonNoVisit;

  @NonNull
  public final ImageView imageViewAlert;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textViewAnnuler;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private FragmentNoVisitBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonNoVisit,
      @NonNull ImageView imageViewAlert, @NonNull TextView textView10,
      @NonNull TextView textViewAnnuler) {
    this.rootView = rootView;
    this.buttonNoVisit = buttonNoVisit;
    this.imageViewAlert = imageViewAlert;
    this.textView10 = textView10;
    this.textViewAnnuler = textViewAnnuler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the add happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoVisitBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the first missing child; the rest
    // are not checked.
    missingId: {
      id = R.id.buttonNoVisit;
      Button buttonNoVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoVisit == null) {
        break missingId;
      }

      id = R.id.imageViewAlert;
      ImageView imageViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAlert == null) {
        break missingId;
      }

      // For example, if buttonNoVisit and imageViewAlert exist but textView10 does not, id stays
      // R.id.textView10 and textViewAnnuler is never searched.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textViewAnnuler;
      TextView textViewAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnnuler == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException after all lookups pass.
      return new FragmentNoVisitBinding((RelativeLayout) rootView, buttonNoVisit, imageViewAlert,
          textView10, textViewAnnuler);
    }
    // Converts the failing id to its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
