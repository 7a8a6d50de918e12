/*
 * Inflates the fragment_intro_fragment_three layout and keeps final references to its
 * RelativeLayout root, one image and one text view. Both inflate overloads end in bind, which
 * finds each required child and only then calls the private constructor, so an instance never
 * holds a null view.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentIntroFragmentThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout fragmentPageNewsRootview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private FragmentIntroFragmentThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentPageNewsRootview, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.fragmentPageNewsRootview = fragmentPageNewsRootview;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroFragmentThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroFragmentThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout params for that parent, and
    // adding is done just below; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_fragment_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroFragmentThreeBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout throws ClassCastException here, before any lookup.
    RelativeLayout fragmentPageNewsRootview = (RelativeLayout) rootView;

    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, and later
    // views are not checked.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentIntroFragmentThreeBinding((RelativeLayout) rootView,
          fragmentPageNewsRootview, imageView, textView);
    }
    // For example, with imageView present but textView absent, id is R.id.textView and the
    // exception message ends with its package:id/textView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
