/*
 * Inflates fragment_etat_appel and keeps a Button, an ImageView and a TextView from it under a
 * ConstraintLayout root. inflate builds the view tree and hands the root to bind. bind resolves
 * the three ids in sequence and either constructs the binding or throws a NullPointerException
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentEtatAppelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEtAppel;

  @NonNull
  public final ImageView imageViewEtatAppel;

  @NonNull
  public final TextView tvEtAppel;

  private FragmentEtatAppelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonEtAppel, @NonNull ImageView imageViewEtatAppel,
      @NonNull TextView tvEtAppel) {
    this.rootView = rootView;
    this.buttonEtAppel = buttonEtAppel;
    this.imageViewEtatAppel = imageViewEtatAppel;
    this.tvEtAppel = tvEtAppel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtatAppelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtatAppelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the call returns the layout root. A true attachToParent adds the
    // root afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_etat_appel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtatAppelBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This lookup goes first, so if several views are missing, buttonEtAppel is the one reported
      // whenever it is among them.
      id = R.id.buttonEtAppel;
      // A child with this id that is not a Button throws ClassCastException on this assignment.
      Button buttonEtAppel = ViewBindings.findChildViewById(rootView, id);
      if (buttonEtAppel == null) {
        break missingId;
      }

      id = R.id.imageViewEtatAppel;
      ImageView imageViewEtatAppel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEtatAppel == null) {
        break missingId;
      }

      id = R.id.tvEtAppel;
      TextView tvEtAppel = ViewBindings.findChildViewById(rootView, id);
      if (tvEtAppel == null) {
        break missingId;
      }

      // Runs only after all three views are found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentEtatAppelBinding((ConstraintLayout) rootView, buttonEtAppel,
          imageViewEtatAppel, tvEtAppel);
    }
    // If only tvEtAppel is missing, the first two lookups pass and the message names tvEtAppel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
