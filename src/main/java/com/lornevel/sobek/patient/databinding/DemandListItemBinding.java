/*
 * Binds the demand_list_item layout, a ConstraintLayout with two images and four text views, to
 * typed final fields. inflate inflates the layout and hands the root to bind. bind looks up the
 * six children by id in declaration order and stops at the first one absent, reporting it through
 * a NullPointerException. Because the root is cast only when the binding is built, a mismatched
 * root type shows up only after every child lookup has succeeded.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class DemandListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEtatAppel;

  @NonNull
  public final ImageView imageViewVisitRdv;

  @NonNull
  public final TextView textViewDateHeure;

  @NonNull
  public final TextView textViewEtatAp;

  @NonNull
  public final TextView textViewPatient;

  @NonNull
  public final TextView textViewVille;

  private DemandListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEtatAppel, @NonNull ImageView imageViewVisitRdv,
      @NonNull TextView textViewDateHeure, @NonNull TextView textViewEtatAp,
      @NonNull TextView textViewPatient, @NonNull TextView textViewVille) {
    this.rootView = rootView;
    this.imageEtatAppel = imageEtatAppel;
    this.imageViewVisitRdv = imageViewVisitRdv;
    this.textViewDateHeure = textViewDateHeure;
    this.textViewEtatAp = textViewEtatAp;
    this.textViewPatient = textViewPatient;
    this.textViewVille = textViewVille;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, not the
    // parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.demand_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemandListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image_etat_appel;
      ImageView imageEtatAppel = ViewBindings.findChildViewById(rootView, id);
      if (imageEtatAppel == null) {
        break missingId;
      }

      id = R.id.imageViewVisitRdv;
      ImageView imageViewVisitRdv = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVisitRdv == null) {
        break missingId;
      }

      id = R.id.textViewDateHeure;
      TextView textViewDateHeure = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateHeure == null) {
        break missingId;
      }

      id = R.id.textViewEtatAp;
      TextView textViewEtatAp = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtatAp == null) {
        break missingId;
      }

      id = R.id.textViewPatient;
      TextView textViewPatient = ViewBindings.findChildViewById(rootView, id);
      if (textViewPatient == null) {
        break missingId;
      }

      id = R.id.textViewVille;
      TextView textViewVille = ViewBindings.findChildViewById(rootView, id);
      if (textViewVille == null) {
        break missingId;
      }

      // Reached only after all six views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, and no missing-view message is produced in that case.
      return new DemandListItemBinding((ConstraintLayout) rootView, imageEtatAppel,
          imageViewVisitRdv, textViewDateHeure, textViewEtatAp, textViewPatient, textViewVille);
    }
    // getResourceName gives the package:id/name form of the id recorded before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
