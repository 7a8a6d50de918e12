/*
 * Binds a layout with a ConstraintLayout root to five required child views: a ListView, a
 * ProgressBar and three TextViews. inflate produces the tree and hands it to bind, which resolves
 * the children by id in order. If any child is missing, bind throws with that id's resource name,
 * so a returned binding has all five fields set.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentTimeSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBarTime;

  @NonNull
  public final TextView textIfListIsEmpty;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvAssociation;

  private FragmentTimeSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
      @NonNull ProgressBar progressBarTime, @NonNull TextView textIfListIsEmpty,
      @NonNull TextView textView16, @NonNull TextView tvAssociation) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBarTime = progressBarTime;
    this.textIfListIsEmpty = textIfListIsEmpty;
    this.textView16 = textView16;
    this.tvAssociation = tvAssociation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. Attaching
    // happens below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeSlotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out with id still set to that child's id. Since lookups go in this
    // order, list_view is checked first and tv_association last.
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBarTime;
      ProgressBar progressBarTime = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTime == null) {
        break missingId;
      }

      id = R.id.text_if_list_is_empty;
      TextView textIfListIsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textIfListIsEmpty == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tv_association;
      TextView tvAssociation = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociation == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentTimeSlotBinding((ConstraintLayout) rootView, listView, progressBarTime,
          textIfListIsEmpty, textView16, tvAssociation);
    }
    // Builds the error text from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
