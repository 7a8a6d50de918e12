/*
 * Binds the list, progress bar and text view of the select-asso layout. inflate creates the layout
 * and passes its root to bind. bind resolves each id under that root and throws, naming the first
 * absent view; otherwise it builds the binding with all three.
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

public final class FragmentSelectAssoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listViewAsso;

  @NonNull
  public final ProgressBar progressBarSelectAsso;

  @NonNull
  public final TextView tv;

  private FragmentSelectAssoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listViewAsso, @NonNull ProgressBar progressBarSelectAsso,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.listViewAsso = listViewAsso;
    this.progressBarSelectAsso = progressBarSelectAsso;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAssoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAssoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next lines, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_asso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAssoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Checked in the order list, progress bar, text view; when several are missing, only the
      // first in this order is reported.
      id = R.id.list_view_asso;
      ListView listViewAsso = ViewBindings.findChildViewById(rootView, id);
      if (listViewAsso == null) {
        break missingId;
      }

      id = R.id.progressBarSelectAsso;
      ProgressBar progressBarSelectAsso = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSelectAsso == null) {
        break missingId;
      }

      // R.id.tv is searched only under this root, so another layout that reuses the same id does
      // not affect this lookup.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSelectAssoBinding((ConstraintLayout) rootView, listViewAsso,
          progressBarSelectAsso, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
