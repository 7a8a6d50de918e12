/*
 * Inflates fragment_choose_patient and binds five of its children to typed fields, with a
 * ConstraintLayout as root. The two inflate overloads only create the root view; bind does all the
 * lookups. bind walks the ids in a fixed order, uses the labelled block to leave at the first gap,
 * and turns that gap into a NullPointerException carrying the id's resource name. When every
 * lookup succeeds, bind passes the views to the private constructor and the resulting fields never
 * change.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lornevel.sobek.patient.R;

public final class FragmentChoosePatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and public. Callers read it directly, and it stays bound to the same view for the life
   * of the object.
   */
  @NonNull
  public final FloatingActionButton floatingAddPatient;

  @NonNull
  public final RecyclerView patientRecyclerView;

  @NonNull
  public final ProgressBar progressBarVisitChoosePat;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tv1;

  private FragmentChoosePatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingAddPatient, @NonNull RecyclerView patientRecyclerView,
      @NonNull ProgressBar progressBarVisitChoosePat, @NonNull TextView textView15,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.floatingAddPatient = floatingAddPatient;
    this.patientRecyclerView = patientRecyclerView;
    this.progressBarVisitChoosePat = progressBarVisitChoosePat;
    this.textView15 = textView15;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and nothing is added to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. parent only supplies
    // layout params here. When attachToParent is true, the root is added afterwards and parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_choose_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePatientBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of the lookups below fixes which id the error reports when several are missing.
      // All five views are required either way.
      id = R.id.floating_add_patient;
      FloatingActionButton floatingAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddPatient == null) {
        break missingId;
      }

      id = R.id.patient_recycler_view;
      RecyclerView patientRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (patientRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_Bar_Visit_Choose_Pat;
      // If rootView is not a ViewGroup, findChildViewById returns null, so bind breaks out on the
      // first lookup and reports floating_add_patient.
      ProgressBar progressBarVisitChoosePat = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVisitChoosePat == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root class
      // throws ClassCastException here.
      return new FragmentChoosePatientBinding((ConstraintLayout) rootView, floatingAddPatient,
          patientRecyclerView, progressBarVisitChoosePat, textView15, tv1);
    }
    // If only textView15 is missing, the first three lookups pass, id becomes R.id.textView15, and
    // the message names textView15.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
