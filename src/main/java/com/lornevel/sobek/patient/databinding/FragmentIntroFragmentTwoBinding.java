/*
 * Inflates the fragment_intro_fragment_two layout and keeps final references to its RelativeLayout
 * root, one image and one text view. Both inflate overloads end in bind, which finds each required
 * child before calling the private constructor, so a built instance holds no null view.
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

public final class FragmentIntroFragmentTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind, since the child search does not
   * match the root itself.
   */
  @NonNull
  public final RelativeLayout fragmentPageNewsRootview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private FragmentIntroFragmentTwoBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentIntroFragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroFragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root params for that parent; the add
    // below happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_intro_fragment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroFragmentTwoBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    RelativeLayout fragmentPageNewsRootview = (RelativeLayout) rootView;

    int id;
    // Each lookup first stores its id, so a break leaves id on the first missing child; no later
    // child is searched.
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

      return new FragmentIntroFragmentTwoBinding((RelativeLayout) rootView,
          fragmentPageNewsRootview, imageView, textView);
    }
    // Resolves the id to its package:id/name form; a missing imageView, for example, gives a
    // message ending in id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
