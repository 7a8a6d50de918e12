/*
 * Gives typed access to the views of the fragment_patient layout so callers need not search for
 * them by id. Either inflate overload builds the layout and passes its root to bind. bind looks up
 * each of the eleven required children in a fixed order. It then builds the binding through the
 * private constructor, or throws a NullPointerException naming the first id it could not find. The
 * fields are public and final, so a binding, once made, always points at the same view objects.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentPatientBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. bind casts the given view to
   * ConstraintLayout, so the layout's top element must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final EditText editTextFistName;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RadioButton radioBtnCouverture;

  @NonNull
  public final RadioButton radioButtonMadame;

  @NonNull
  public final RadioButton radioButtonMonsieur;

  @NonNull
  public final EditText secuCode;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final View v1;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * callers then read views straight from the public fields with no further lookups.
   */
  private FragmentPatientBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull ConstraintLayout constraintLayout2, @NonNull EditText editTextFistName,
      @NonNull EditText editTextName, @NonNull Guideline guideline,
      @NonNull RadioButton radioBtnCouverture, @NonNull RadioButton radioButtonMadame,
      @NonNull RadioButton radioButtonMonsieur, @NonNull EditText secuCode,
      @NonNull TextView textView12, @NonNull View v1) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.constraintLayout2 = constraintLayout2;
    this.editTextFistName = editTextFistName;
    this.editTextName = editTextName;
    this.guideline = guideline;
    this.radioBtnCouverture = radioBtnCouverture;
    this.radioButtonMadame = radioButtonMadame;
    this.radioButtonMonsieur = radioButtonMonsieur;
    this.secuCode = secuCode;
    this.textView12 = textView12;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container;
   * the caller has to place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FragmentPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type from the root's layout attributes while still returning the layout root rather than
    // parent; attaching is then done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it still holds the id that came back
    // null; e.g. if button_next is found but constraintLayout2 is not, the message names
    // constraintLayout2 and the later lookups never run.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.editText_fistName;
      EditText editTextFistName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFistName == null) {
        break missingId;
      }

      id = R.id.editText_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.radioBtnCouverture;
      RadioButton radioBtnCouverture = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnCouverture == null) {
        break missingId;
      }

      id = R.id.radioButtonMadame;
      RadioButton radioButtonMadame = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMadame == null) {
        break missingId;
      }

      id = R.id.radioButtonMonsieur;
      RadioButton radioButtonMonsieur = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMonsieur == null) {
        break missingId;
      }

      id = R.id.secu_code;
      EditText secuCode = ViewBindings.findChildViewById(rootView, id);
      if (secuCode == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view, which is why every constructor
      // argument can be marked NonNull.
      return new FragmentPatientBinding((ConstraintLayout) rootView, buttonNext, constraintLayout2,
          editTextFistName, editTextName, guideline, radioBtnCouverture, radioButtonMadame,
          radioButtonMonsieur, secuCode, textView12, v1);
    }
    // Runs only on the break path; getResourceName turns the numeric id into its full
    // package:type/entry name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
