/*
 * Binds a layout whose root must be a ConstraintLayout to eight typed child fields. inflate builds
 * the tree and bind resolves each child by id in a fixed order. Every field, guideline2 included,
 * is required, so bind throws for any missing view and a successful result never holds null. The
 * root is exposed through getRoot as a ConstraintLayout, which the cast in bind makes possible.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentTakensDoctorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Matches the id R.id.ButtonToCall exactly, capital first letter included, unlike the lower-case
   * names of the other fields.
   */
  @NonNull
  public final Button ButtonToCall;

  @NonNull
  public final Button buttonNoDoctor;

  @NonNull
  public final Button buttonTeleconsultation;

  /**
   * Required, unlike guideline5 in the summary binding: a tree without this guideline makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewNoDoctor;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textViewAnnuler2;

  @NonNull
  public final TextView textViewMessage;

  private FragmentTakensDoctorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ButtonToCall, @NonNull Button buttonNoDoctor,
      @NonNull Button buttonTeleconsultation, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewNoDoctor, @NonNull TextView textView14,
      @NonNull TextView textViewAnnuler2, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.ButtonToCall = ButtonToCall;
    this.buttonNoDoctor = buttonNoDoctor;
    this.buttonTeleconsultation = buttonTeleconsultation;
    this.guideline2 = guideline2;
    this.imageViewNoDoctor = imageViewNoDoctor;
    this.textView14 = textView14;
    this.textViewAnnuler2 = textViewAnnuler2;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakensDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakensDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attachToRoot false, so bind always
    // receives the layout root. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_takens_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakensDoctorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves the missing view's id in place.
    // Worked case: if ButtonToCall and buttonNoDoctor resolve but buttonTeleconsultation does not,
    // the message names buttonTeleconsultation.
    missingId: {
      id = R.id.ButtonToCall;
      Button ButtonToCall = ViewBindings.findChildViewById(rootView, id);
      if (ButtonToCall == null) {
        break missingId;
      }

      id = R.id.buttonNoDoctor;
      Button buttonNoDoctor = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDoctor == null) {
        break missingId;
      }

      id = R.id.buttonTeleconsultation;
      Button buttonTeleconsultation = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeleconsultation == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageViewNoDoctor;
      ImageView imageViewNoDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoDoctor == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textViewAnnuler2;
      TextView textViewAnnuler2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnnuler2 == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-view message.
      return new FragmentTakensDoctorsBinding((ConstraintLayout) rootView, ButtonToCall,
          buttonNoDoctor, buttonTeleconsultation, guideline2, imageViewNoDoctor, textView14,
          textViewAnnuler2, textViewMessage);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
