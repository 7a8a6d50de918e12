/*
 * Wraps an inflated summary layout, whose root must be a ConstraintLayout, and exposes its child
 * views as final fields so callers can reach them without repeated lookups. Instances come only
 * from bind. bind is called either directly on an existing view tree or through the inflate
 * overloads, which inflate the layout resource and then delegate to bind. bind looks up every
 * child by id in a fixed order and refuses to build the object if any required view is absent, so
 * every field marked NonNull is populated once construction succeeds. guideline5 is the single
 * exception and may hold null.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

/**
 * Holds references only: it keeps no other state and neither reads nor changes the views it wraps.
 */
public final class FragmentSummaryBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNot;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ConstraintLayout constraintBottom;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * Several views come in three copies, suffixed 1, 2, 3 or none, 2, 3: constraintPatient1 to 3,
   * gridViewSummary to gridViewSummary3, imageViewRecap to imageViewRecap3, textAge, textDomCab
   * and textNomPrenom. Each copy is bound from its own id, so a change to one copy in the layout
   * does not carry over to the others.
   */
  @NonNull
  public final ConstraintLayout constraintPatient1;

  @NonNull
  public final ConstraintLayout constraintPatient2;

  @NonNull
  public final ConstraintLayout constraintPatient3;

  @NonNull
  public final TextView gridViewSummary;

  @NonNull
  public final TextView gridViewSummary2;

  @NonNull
  public final TextView gridViewSummary3;

  /**
   * The only field here that may be null, because bind accepts a tree without this guideline and
   * never takes the error path for it. Callers must check it before use.
   */
  @Nullable
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageViewRecap;

  @NonNull
  public final ImageView imageViewRecap2;

  @NonNull
  public final ImageView imageViewRecap3;

  @NonNull
  public final ProgressBar progressBarSum;

  @NonNull
  public final SwitchCompat switchOk;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textAge2;

  @NonNull
  public final TextView textAge3;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDomCab;

  @NonNull
  public final TextView textDomCab2;

  @NonNull
  public final TextView textDomCab3;

  @NonNull
  public final TextView textNomPrenom;

  @NonNull
  public final TextView textNomPrenom2;

  @NonNull
  public final TextView textNomPrenom3;

  @NonNull
  public final TextView textNumRue;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textVille;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given and
   * checks nothing, relying on bind to have rejected a null for every required view.
   */
  private FragmentSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNot,
      @NonNull Button buttonOk, @NonNull ConstraintLayout constraintBottom,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintPatient1,
      @NonNull ConstraintLayout constraintPatient2, @NonNull ConstraintLayout constraintPatient3,
      @NonNull TextView gridViewSummary, @NonNull TextView gridViewSummary2,
      @NonNull TextView gridViewSummary3, @Nullable Guideline guideline5,
      @NonNull ImageView imageViewRecap, @NonNull ImageView imageViewRecap2,
      @NonNull ImageView imageViewRecap3, @NonNull ProgressBar progressBarSum,
      @NonNull SwitchCompat switchOk, @NonNull TextView textAge, @NonNull TextView textAge2,
      @NonNull TextView textAge3, @NonNull TextView textDate, @NonNull TextView textDomCab,
      @NonNull TextView textDomCab2, @NonNull TextView textDomCab3, @NonNull TextView textNomPrenom,
      @NonNull TextView textNomPrenom2, @NonNull TextView textNomPrenom3,
      @NonNull TextView textNumRue, @NonNull TextView textView9, @NonNull TextView textVille) {
    this.rootView = rootView;
    this.buttonNot = buttonNot;
    this.buttonOk = buttonOk;
    this.constraintBottom = constraintBottom;
    this.constraintLayout4 = constraintLayout4;
    this.constraintPatient1 = constraintPatient1;
    this.constraintPatient2 = constraintPatient2;
    this.constraintPatient3 = constraintPatient3;
    this.gridViewSummary = gridViewSummary;
    this.gridViewSummary2 = gridViewSummary2;
    this.gridViewSummary3 = gridViewSummary3;
    this.guideline5 = guideline5;
    this.imageViewRecap = imageViewRecap;
    this.imageViewRecap2 = imageViewRecap2;
    this.imageViewRecap3 = imageViewRecap3;
    this.progressBarSum = progressBarSum;
    this.switchOk = switchOk;
    this.textAge = textAge;
    this.textAge2 = textAge2;
    this.textAge3 = textAge3;
    this.textDate = textDate;
    this.textDomCab = textDomCab;
    this.textDomCab2 = textDomCab2;
    this.textDomCab3 = textDomCab3;
    this.textNomPrenom = textNomPrenom;
    this.textNomPrenom2 = textNomPrenom2;
    this.textNomPrenom3 = textNomPrenom3;
    this.textNumRue = textNumRue;
    this.textView9 = textView9;
    this.textVille = textVille;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which holds because bind casts the
   * root to that type before constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while attachToRoot stays
    // false so the call returns the layout root itself rather than the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break. id is
    // assigned before each lookup, so after a break it still holds the id of the view that was
    // missing. Lookups run in a fixed order, so when several views are missing only the first in
    // this order is reported.
    missingId: {
      id = R.id.button_not;
      Button buttonNot = ViewBindings.findChildViewById(rootView, id);
      if (buttonNot == null) {
        break missingId;
      }

      // Worked case: if button_not is found but button_ok is absent, this lookup returns null and
      // the block is left with id equal to R.id.button_ok. The exception message then ends in
      // id/button_ok.
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.constraint_bottom;
      ConstraintLayout constraintBottom = ViewBindings.findChildViewById(rootView, id);
      if (constraintBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraint_patient_1;
      ConstraintLayout constraintPatient1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintPatient1 == null) {
        break missingId;
      }

      id = R.id.constraint_patient_2;
      ConstraintLayout constraintPatient2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintPatient2 == null) {
        break missingId;
      }

      id = R.id.constraint_patient_3;
      ConstraintLayout constraintPatient3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintPatient3 == null) {
        break missingId;
      }

      id = R.id.grid_view_summary;
      TextView gridViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (gridViewSummary == null) {
        break missingId;
      }

      id = R.id.grid_view_summary2;
      TextView gridViewSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (gridViewSummary2 == null) {
        break missingId;
      }

      id = R.id.grid_view_summary3;
      TextView gridViewSummary3 = ViewBindings.findChildViewById(rootView, id);
      if (gridViewSummary3 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      id = R.id.imageViewRecap;
      ImageView imageViewRecap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecap == null) {
        break missingId;
      }

      id = R.id.imageViewRecap2;
      ImageView imageViewRecap2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecap2 == null) {
        break missingId;
      }

      id = R.id.imageViewRecap3;
      ImageView imageViewRecap3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecap3 == null) {
        break missingId;
      }

      id = R.id.progressBarSum;
      ProgressBar progressBarSum = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSum == null) {
        break missingId;
      }

      id = R.id.switch_ok;
      SwitchCompat switchOk = ViewBindings.findChildViewById(rootView, id);
      if (switchOk == null) {
        break missingId;
      }

      id = R.id.text_age;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.text_age2;
      TextView textAge2 = ViewBindings.findChildViewById(rootView, id);
      if (textAge2 == null) {
        break missingId;
      }

      id = R.id.text_age3;
      TextView textAge3 = ViewBindings.findChildViewById(rootView, id);
      if (textAge3 == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_dom_cab;
      TextView textDomCab = ViewBindings.findChildViewById(rootView, id);
      if (textDomCab == null) {
        break missingId;
      }

      id = R.id.text_dom_cab2;
      TextView textDomCab2 = ViewBindings.findChildViewById(rootView, id);
      if (textDomCab2 == null) {
        break missingId;
      }

      id = R.id.text_dom_cab3;
      TextView textDomCab3 = ViewBindings.findChildViewById(rootView, id);
      if (textDomCab3 == null) {
        break missingId;
      }

      id = R.id.text_nomPrenom;
      TextView textNomPrenom = ViewBindings.findChildViewById(rootView, id);
      if (textNomPrenom == null) {
        break missingId;
      }

      id = R.id.text_nomPrenom2;
      TextView textNomPrenom2 = ViewBindings.findChildViewById(rootView, id);
      if (textNomPrenom2 == null) {
        break missingId;
      }

      id = R.id.text_nomPrenom3;
      TextView textNomPrenom3 = ViewBindings.findChildViewById(rootView, id);
      if (textNomPrenom3 == null) {
        break missingId;
      }

      id = R.id.text_num_rue;
      TextView textNumRue = ViewBindings.findChildViewById(rootView, id);
      if (textNumRue == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.text_ville;
      TextView textVille = ViewBindings.findChildViewById(rootView, id);
      if (textVille == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here instead of the missing-view error below.
      return new FragmentSummaryBinding((ConstraintLayout) rootView, buttonNot, buttonOk,
          constraintBottom, constraintLayout4, constraintPatient1, constraintPatient2,
          constraintPatient3, gridViewSummary, gridViewSummary2, gridViewSummary3, guideline5,
          imageViewRecap, imageViewRecap2, imageViewRecap3, progressBarSum, switchOk, textAge,
          textAge2, textAge3, textDate, textDomCab, textDomCab2, textDomCab3, textNomPrenom,
          textNomPrenom2, textNomPrenom3, textNumRue, textView9, textVille);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:id/entry, and the failure is reported as a NullPointerException
    // carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
