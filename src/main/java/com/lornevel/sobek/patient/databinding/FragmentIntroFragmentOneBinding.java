/*
 * Inflates fragment_intro_fragment_one, whose root is a RelativeLayout, and binds an ImageView and
 * a TextView beneath it. One field refers to the root itself. inflate creates the tree and passes
 * the root to bind. bind checks the two child ids in order and throws a NullPointerException
 * naming the first absent one.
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

public final class FragmentIntroFragmentOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentPageNewsRootview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private FragmentIntroFragmentOneBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentIntroFragmentOneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the RelativeLayout unattached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroFragmentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the RelativeLayout itself comes back. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_intro_fragment_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroFragmentOneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This field is the root itself, so it needs no lookup and can never be missing. A root that
      // is not a RelativeLayout throws ClassCastException here, before any child is searched.
      RelativeLayout fragmentPageNewsRootview = (RelativeLayout) rootView;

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

      // rootView and fragmentPageNewsRootview receive the same object, so getRoot and that field
      // return the same view.
      return new FragmentIntroFragmentOneBinding((RelativeLayout) rootView,
          fragmentPageNewsRootview, imageView, textView);
    }
    // Only the two child lookups can reach here. If both are absent, the first check fails and id
    // is R.id.imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
