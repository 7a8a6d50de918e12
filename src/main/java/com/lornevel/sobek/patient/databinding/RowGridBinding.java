/*
 * Wraps one row of the row_grid layout: a delete image and a text view inside a ConstraintLayout
 * root. inflate builds the row, optionally adds it to a parent, and passes the root to bind. bind
 * finds both children by id and builds the holder, or throws naming the first missing id.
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

public final class RowGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView tvGridRaw;

  private RowGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull TextView tvGridRaw) {
    this.rootView = rootView;
    this.delete = delete;
    this.tvGridRaw = tvGridRaw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here and handled below, so the returned root is always the row
    // itself.
    View root = inflater.inflate(R.layout.row_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // delete is checked first; if it is missing, the text view is not searched and the error names
    // R.id.delete.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_grid_raw;
      TextView tvGridRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvGridRaw == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast requires the row root to be a
      // ConstraintLayout.
      return new RowGridBinding((ConstraintLayout) rootView, delete, tvGridRaw);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
