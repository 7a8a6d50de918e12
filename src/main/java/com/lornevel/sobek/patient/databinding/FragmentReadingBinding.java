/*
 * Gives typed access to the nine required views of the fragment_reading layout: a nested
 * ConstraintLayout, an image, a progress bar, five text views and a button. inflate builds the
 * layout and passes its root to bind. bind looks each child up in a fixed order and builds the
 * binding through the private constructor. It throws a NullPointerException naming the first id
 * that could not be found. The root must be a RelativeLayout, since bind casts it before
 * construction.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentReadingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintColor;

  @NonNull
  public final ImageView imageCartouche;

  @NonNull
  public final ProgressBar progressBarRead;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final Button understand;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every argument was found
   * and non-null before calling it.
   */
  private FragmentReadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintColor, @NonNull ImageView imageCartouche,
      @NonNull ProgressBar progressBarRead, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull Button understand) {
    this.rootView = rootView;
    this.constraintColor = constraintColor;
    this.imageCartouche = imageCartouche;
    this.progressBarRead = progressBarRead;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.understand = understand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must add getRoot() to a view hierarchy
    // and the root gets default rather than parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing attachToRoot false creates LayoutParams of the parent's type and
    // still returns the layout root; attaching happens by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the missing view's id; e.g.
    // if textView3 through textView5 are found but textView6 is not, the message names textView6
    // and textView7 and understand are never looked up.
    missingId: {
      id = R.id.constraint_color;
      ConstraintLayout constraintColor = ViewBindings.findChildViewById(rootView, id);
      if (constraintColor == null) {
        break missingId;
      }

      id = R.id.image_cartouche;
      ImageView imageCartouche = ViewBindings.findChildViewById(rootView, id);
      if (imageCartouche == null) {
        break missingId;
      }

      id = R.id.progressBarRead;
      ProgressBar progressBarRead = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRead == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.understand;
      Button understand = ViewBindings.findChildViewById(rootView, id);
      if (understand == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentReadingBinding((RelativeLayout) rootView, constraintColor, imageCartouche,
          progressBarRead, textView3, textView4, textView5, textView6, textView7, understand);
    }
    // Only the break path reaches this; the readable resource name tells which required view the
    // inflated layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
