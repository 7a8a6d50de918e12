/*
 * Builds the fragment_choose_address_item view tree, whose root is a CardView, and keeps six of
 * its children in final fields: an ImageView, a ConstraintLayout and four TextViews. inflate
 * produces the root and hands it to bind. bind resolves the six ids one after another, stops at
 * the first one that is absent and throws with that id's resource name. Instances come only from
 * bind, so each field of an instance refers to a found descendant of the CardView.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentChooseAddressItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewType;

  /**
   * Typed as ConstraintLayout. The child with this id must be of that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textViewDigit;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView tvToShowRue;

  @NonNull
  public final TextView tvToShowVille;

  private FragmentChooseAddressItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewType, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView textViewDigit, @NonNull TextView textViewType, @NonNull TextView tvToShowRue,
      @NonNull TextView tvToShowVille) {
    this.rootView = rootView;
    this.imageViewType = imageViewType;
    this.relativeLayout = relativeLayout;
    this.textViewDigit = textViewDigit;
    this.textViewType = textViewType;
    this.tvToShowRue = tvToShowRue;
    this.tvToShowVille = tvToShowVille;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the CardView comes back standalone and receives layout params only
    // once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is the CardView itself
    // and not parent. The manual addView requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_choose_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseAddressItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each step overwrites id before searching, so whichever check fails leaves id naming the
      // view that was not found.
      id = R.id.imageViewType;
      // ViewBindings.findChildViewById searches only the children of rootView and their subtrees,
      // so the root's own id never matches here.
      ImageView imageViewType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView_digit;
      TextView textViewDigit = ViewBindings.findChildViewById(rootView, id);
      if (textViewDigit == null) {
        break missingId;
      }

      id = R.id.textView_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.tvToShowRue;
      TextView tvToShowRue = ViewBindings.findChildViewById(rootView, id);
      if (tvToShowRue == null) {
        break missingId;
      }

      id = R.id.tvToShowVille;
      TextView tvToShowVille = ViewBindings.findChildViewById(rootView, id);
      if (tvToShowVille == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a CardView, or this cast
      // throws ClassCastException.
      return new FragmentChooseAddressItemBinding((CardView) rootView, imageViewType,
          relativeLayout, textViewDigit, textViewType, tvToShowRue, tvToShowVille);
    }
    // If textView_digit and tvToShowVille are both absent, the run stops at textView_digit, the
    // third lookup. The message reports that id alone, and tvToShowVille is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
