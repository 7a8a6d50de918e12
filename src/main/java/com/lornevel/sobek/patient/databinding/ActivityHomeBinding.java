/*
 * Binds the single required ProgressBar of R.layout.activity_home, whose root is a
 * ConstraintLayout. inflate builds the tree and calls bind, which throws a NullPointerException
 * naming home_progressbar if it is absent.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar homeProgressbar;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar homeProgressbar) {
    this.rootView = rootView;
    this.homeProgressbar = homeProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; the inflater
   * itself never attaches because false is passed.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.home_progressbar;
      // findChildViewById searches below rootView and returns null when the id is absent.
      ProgressBar homeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (homeProgressbar == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, homeProgressbar);
    }
    // Reached only by the break, so id is always R.id.home_progressbar at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
