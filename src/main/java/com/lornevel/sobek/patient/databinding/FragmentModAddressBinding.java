/*
 * Inflates the fragment_mod_address layout and keeps final references to its ConstraintLayout root
 * and twenty children: text fields, three radio buttons, a button, a progress bar, a scroll view,
 * two text views, two plain views and an included toolbar. Both inflate overloads lead to bind,
 * which looks the children up one at a time and only builds the object through the private
 * constructor once all of them are found. The included toolbar is not stored as a view but wrapped
 * in its own ToolbarAddressBinding during bind, so its inner views are reached through include2.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentModAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText batiment;

  @NonNull
  public final Button buttonAddress;

  @NonNull
  public final EditText cplAdresse;

  @NonNull
  public final EditText digitalCode;

  @NonNull
  public final EditText entree;

  @NonNull
  public final EditText escalier;

  @NonNull
  public final EditText etage;

  /**
   * Holds the binding made from the included toolbar view, not the view itself; use its fields for
   * the toolbar's widgets.
   */
  @NonNull
  public final ToolbarAddressBinding include2;

  @NonNull
  public final EditText nameIntercom;

  @NonNull
  public final EditText numeroRue;

  @NonNull
  public final EditText porte;

  @NonNull
  public final ProgressBar progressBarScroll;

  /**
   * The three radio buttons are separate fields; nothing here links them, so any choice between
   * them is handled by the layout or the caller.
   */
  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView searchableAdresse;

  @NonNull
  public final TextView searchableVille;

  /**
   * viewAddr and viewAddr2 are typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View viewAddr;

  @NonNull
  public final View viewAddr2;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentModAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText batiment, @NonNull Button buttonAddress, @NonNull EditText cplAdresse,
      @NonNull EditText digitalCode, @NonNull EditText entree, @NonNull EditText escalier,
      @NonNull EditText etage, @NonNull ToolbarAddressBinding include2,
      @NonNull EditText nameIntercom, @NonNull EditText numeroRue, @NonNull EditText porte,
      @NonNull ProgressBar progressBarScroll, @NonNull RadioButton radioButtonHome,
      @NonNull RadioButton radioButtonOther, @NonNull RadioButton radioButtonWork,
      @NonNull ScrollView scrollView, @NonNull TextView searchableAdresse,
      @NonNull TextView searchableVille, @NonNull View viewAddr, @NonNull View viewAddr2) {
    this.rootView = rootView;
    this.batiment = batiment;
    this.buttonAddress = buttonAddress;
    this.cplAdresse = cplAdresse;
    this.digitalCode = digitalCode;
    this.entree = entree;
    this.escalier = escalier;
    this.etage = etage;
    this.include2 = include2;
    this.nameIntercom = nameIntercom;
    this.numeroRue = numeroRue;
    this.porte = porte;
    this.progressBarScroll = progressBarScroll;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonOther = radioButtonOther;
    this.radioButtonWork = radioButtonWork;
    this.scrollView = scrollView;
    this.searchableAdresse = searchableAdresse;
    this.searchableVille = searchableVille;
    this.viewAddr = viewAddr;
    this.viewAddr2 = viewAddr2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root parent-sized layout params while
    // attaching stays under this method; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mod_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view; for
    // example, if batiment and button_address exist but cplAdresse does not, id is R.id.cplAdresse
    // and the remaining 17 lookups are skipped.
    missingId: {
      id = R.id.batiment;
      EditText batiment = ViewBindings.findChildViewById(rootView, id);
      if (batiment == null) {
        break missingId;
      }

      id = R.id.button_address;
      Button buttonAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddress == null) {
        break missingId;
      }

      id = R.id.cplAdresse;
      EditText cplAdresse = ViewBindings.findChildViewById(rootView, id);
      if (cplAdresse == null) {
        break missingId;
      }

      id = R.id.digital_code;
      EditText digitalCode = ViewBindings.findChildViewById(rootView, id);
      if (digitalCode == null) {
        break missingId;
      }

      id = R.id.entree;
      EditText entree = ViewBindings.findChildViewById(rootView, id);
      if (entree == null) {
        break missingId;
      }

      id = R.id.escalier;
      EditText escalier = ViewBindings.findChildViewById(rootView, id);
      if (escalier == null) {
        break missingId;
      }

      id = R.id.etage;
      EditText etage = ViewBindings.findChildViewById(rootView, id);
      if (etage == null) {
        break missingId;
      }

      // The include is looked up as a plain View because its contents are bound separately in the
      // next step.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Done in the middle of the sequence, so the toolbar's own binding runs before name_intercom
      // and the views after it are searched.
      ToolbarAddressBinding binding_include2 = ToolbarAddressBinding.bind(include2);

      id = R.id.name_intercom;
      EditText nameIntercom = ViewBindings.findChildViewById(rootView, id);
      if (nameIntercom == null) {
        break missingId;
      }

      id = R.id.numero_rue;
      EditText numeroRue = ViewBindings.findChildViewById(rootView, id);
      if (numeroRue == null) {
        break missingId;
      }

      id = R.id.porte;
      EditText porte = ViewBindings.findChildViewById(rootView, id);
      if (porte == null) {
        break missingId;
      }

      id = R.id.progressBarScroll;
      ProgressBar progressBarScroll = ViewBindings.findChildViewById(rootView, id);
      if (progressBarScroll == null) {
        break missingId;
      }

      id = R.id.radioButton_home;
      RadioButton radioButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHome == null) {
        break missingId;
      }

      id = R.id.radioButton_other;
      RadioButton radioButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOther == null) {
        break missingId;
      }

      id = R.id.radioButton_work;
      RadioButton radioButtonWork = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWork == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchableAdresse;
      TextView searchableAdresse = ViewBindings.findChildViewById(rootView, id);
      if (searchableAdresse == null) {
        break missingId;
      }

      id = R.id.searchableVille;
      TextView searchableVille = ViewBindings.findChildViewById(rootView, id);
      if (searchableVille == null) {
        break missingId;
      }

      id = R.id.view_addr;
      View viewAddr = ViewBindings.findChildViewById(rootView, id);
      if (viewAddr == null) {
        break missingId;
      }

      id = R.id.view_addr2;
      View viewAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (viewAddr2 == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups, so a root of the wrong type throws
      // ClassCastException at this point rather than earlier.
      return new FragmentModAddressBinding((ConstraintLayout) rootView, batiment, buttonAddress,
          cplAdresse, digitalCode, entree, escalier, etage, binding_include2, nameIntercom,
          numeroRue, porte, progressBarScroll, radioButtonHome, radioButtonOther, radioButtonWork,
          scrollView, searchableAdresse, searchableVille, viewAddr, viewAddr2);
    }
    // Gives the resource name of the first missing id, such as a name ending in id/cplAdresse, for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
