/*
 * Binds the fragment_birth_date layout, a ConstraintLayout with two buttons and two text views, to
 * typed final fields. inflate inflates the layout and passes the root to bind. bind finds the
 * views in the order button_birth_next, buttonchangedate, textviewDate, tv, and throws on the
 * first that is absent, so a returned binding holds four non-null views.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentBirthDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBirthNext;

  @NonNull
  public final Button buttonchangedate;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView tv;

  private FragmentBirthDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBirthNext, @NonNull Button buttonchangedate,
      @NonNull TextView textviewDate, @NonNull TextView tv) {
    this.rootView = rootView;
    this.buttonBirthNext = buttonBirthNext;
    this.buttonchangedate = buttonchangedate;
    this.textviewDate = textviewDate;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params. Attachment happens below when
    // asked for, and a null parent cannot be attached to.
    View root = inflater.inflate(R.layout.fragment_birth_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthDateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_birth_next;
      Button buttonBirthNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonBirthNext == null) {
        break missingId;
      }

      id = R.id.buttonchangedate;
      Button buttonchangedate = ViewBindings.findChildViewById(rootView, id);
      if (buttonchangedate == null) {
        break missingId;
      }

      id = R.id.textviewDate;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast then requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new FragmentBirthDateBinding((ConstraintLayout) rootView, buttonBirthNext,
          buttonchangedate, textviewDate, tv);
    }
    // Builds the message from the resource name of the missing id, for example <package>:id/tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
