/*
 * Binds the symptoms layout to typed fields along the same path as the other bindings. inflate
 * creates the view tree, and bind resolves seven required children by id, throwing with the first
 * missing one's name. Unlike the summary binding, the root is kept as a plain View and never cast,
 * so this binding accepts a root of any view type.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentSymptomsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonValidSymptoms;

  @NonNull
  public final GridView gridView;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this id; code that needs a
   * specific layout type must cast it.
   */
  @NonNull
  public final View linear;

  @NonNull
  public final ListView listViewSymptoms;

  @NonNull
  public final ProgressBar progressBarSympt;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final TextView tvSymptom;

  private FragmentSymptomsBinding(@NonNull View rootView, @NonNull Button buttonValidSymptoms,
      @NonNull GridView gridView, @NonNull View linear, @NonNull ListView listViewSymptoms,
      @NonNull ProgressBar progressBarSympt, @NonNull EditText searchBar,
      @NonNull TextView tvSymptom) {
    this.rootView = rootView;
    this.buttonValidSymptoms = buttonValidSymptoms;
    this.gridView = gridView;
    this.linear = linear;
    this.listViewSymptoms = listViewSymptoms;
    this.progressBarSympt = progressBarSympt;
    this.searchBar = searchBar;
    this.tvSymptom = tvSymptom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSymptomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSymptomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_symptoms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSymptomsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Same failure scheme as the other bindings: id is updated before every lookup. For example,
    // if the button is found but R.id.grid_view is not, the break leaves id at R.id.grid_view and
    // the message names that resource.
    missingId: {
      id = R.id.button_valid_symptoms;
      Button buttonValidSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidSymptoms == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.linear;
      View linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.list_view_symptoms;
      ListView listViewSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (listViewSymptoms == null) {
        break missingId;
      }

      id = R.id.progressBarSympt;
      ProgressBar progressBarSympt = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSympt == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_symptom;
      TextView tvSymptom = ViewBindings.findChildViewById(rootView, id);
      if (tvSymptom == null) {
        break missingId;
      }

      // No cast here: rootView is passed through unchanged, matching the View type of the field.
      return new FragmentSymptomsBinding(rootView, buttonValidSymptoms, gridView, linear,
          listViewSymptoms, progressBarSympt, searchBar, tvSymptom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
