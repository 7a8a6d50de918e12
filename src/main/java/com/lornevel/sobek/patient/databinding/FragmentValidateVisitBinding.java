/*
 * Gives a fragment typed references to the views of the fragment_validate_visit layout: an image,
 * a progress bar, a return button and four text views. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout, optionally attaches it, and hands the root to
 * bind. bind resolves the seven children one by one and returns a holder only if all of them
 * exist. Otherwise it throws NullPointerException with the resource name of the first absent one.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentValidateVisitBinding implements ViewBinding {
  /**
   * The same view that bind received, after a cast to ConstraintLayout; getRoot returns it for the
   * caller to place on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressBarValidation;

  @NonNull
  public final Button returnButton;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tv15Min;

  @NonNull
  public final TextView tvValidRdv;

  private FragmentValidateVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressBarValidation,
      @NonNull Button returnButton, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView tv15Min, @NonNull TextView tvValidRdv) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.progressBarValidation = progressBarValidation;
    this.returnButton = returnButton;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tv15Min = tv15Min;
    this.tvValidRdv = tvValidRdv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. The attach happens below, so
    // the object returned is always the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_validate_visit, parent, false);
    if (attachToParent) {
      // parent is used here without a null check, so passing true with a null parent throws before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateVisitBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Order matters for the error: with imageView3 and progressBarValidation present but
    // return_button absent, the block exits with id set to R.id.return_button, and the four text
    // views are never looked up.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressBarValidation;
      ProgressBar progressBarValidation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValidation == null) {
        break missingId;
      }

      id = R.id.return_button;
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_15_min;
      TextView tv15Min = ViewBindings.findChildViewById(rootView, id);
      if (tv15Min == null) {
        break missingId;
      }

      id = R.id.tv_valid_rdv;
      TextView tvValidRdv = ViewBindings.findChildViewById(rootView, id);
      if (tvValidRdv == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views, so each constructor argument
      // is a found child.
      return new FragmentValidateVisitBinding((ConstraintLayout) rootView, imageView3,
          progressBarValidation, returnButton, textView7, textView8, tv15Min, tvValidRdv);
    }
    // The id left over from the block identifies the missing child; resolving its name makes the
    // exception point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
