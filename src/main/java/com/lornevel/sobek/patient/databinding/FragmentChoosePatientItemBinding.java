/*
 * Inflates fragment_choose_patient_item, whose root is a CardView, and holds three children: an
 * ImageView, a ConstraintLayout and a TextView. inflate creates the root without attaching it
 * unless asked, then passes it to bind. bind checks the three ids in order, constructs the object
 * only when all are present and otherwise throws a NullPointerException with the first missing
 * id's name.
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

public final class FragmentChoosePatientItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewPatient;

  /**
   * Typed as ConstraintLayout. A child with this id of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView tvFirstName;

  private FragmentChoosePatientItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewPatient, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView tvFirstName) {
    this.rootView = rootView;
    this.imageViewPatient = imageViewPatient;
    this.relativeLayout = relativeLayout;
    this.tvFirstName = tvFirstName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePatientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the CardView is returned on its own for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the CardView is what comes back. Adding to parent happens by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePatientItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is reassigned before every lookup so that the code after the block can name the view
      // whose search came back null.
      id = R.id.imageViewPatient;
      ImageView imageViewPatient = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPatient == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_firstName;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed. A root that is not a CardView throws
      // ClassCastException here.
      return new FragmentChoosePatientItemBinding((CardView) rootView, imageViewPatient,
          relativeLayout, tvFirstName);
    }
    // If the layout lacks both relativeLayout and tv_firstName, the second check breaks out first,
    // so the message names relativeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
