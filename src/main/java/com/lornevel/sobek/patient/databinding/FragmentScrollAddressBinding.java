/*
 * Holds typed references to every view of the scroll-address layout, so callers use fields instead
 * of repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each required id under that root and stops at the first one that is absent; otherwise
 * it passes every view to the private constructor. The included toolbar is wrapped in its own
 * ToolbarAddressBinding rather than kept as a plain view. All fields are final and set once, so a
 * binding reflects the view tree it was built from, and a new tree needs a new binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.utils.CustomSearchableSpinner;

public final class FragmentScrollAddressBinding implements ViewBinding {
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
   * Nested binding for the included toolbar layout; the toolbar's views are reached through this
   * object, not through fields of this class.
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

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomSearchableSpinner searchableAdresse;

  @NonNull
  public final CustomSearchableSpinner searchableVille;

  @NonNull
  public final View viewAddr;

  @NonNull
  public final View viewAddr2;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentScrollAddressBinding(@NonNull ConstraintLayout rootView, @NonNull EditText batiment,
      @NonNull Button buttonAddress, @NonNull EditText cplAdresse, @NonNull EditText digitalCode,
      @NonNull EditText entree, @NonNull EditText escalier, @NonNull EditText etage,
      @NonNull ToolbarAddressBinding include2, @NonNull EditText nameIntercom,
      @NonNull EditText numeroRue, @NonNull EditText porte, @NonNull ProgressBar progressBarScroll,
      @NonNull RadioButton radioButtonHome, @NonNull RadioButton radioButtonOther,
      @NonNull RadioButton radioButtonWork, @NonNull ScrollView scrollView,
      @NonNull CustomSearchableSpinner searchableAdresse,
      @NonNull CustomSearchableSpinner searchableVille, @NonNull View viewAddr,
      @NonNull View viewAddr2) {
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

  /**
   * Returns the same view that bind received, narrowed to ConstraintLayout; this is the view a
   * caller attaches or hands over as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params; the explicit addView below does the attaching, and inflate returns the layout's own
    // root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_scroll_address, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // Each step stores the id before its lookup, so after a break the id names exactly the view
    // that failed, and later views are never looked up. Example: if both etage and porte are
    // missing, the message names etage because it is checked first.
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

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Reached only after the include's root was found; ToolbarAddressBinding.bind then resolves
      // the toolbar's own views under that root.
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
      CustomSearchableSpinner searchableAdresse = ViewBindings.findChildViewById(rootView, id);
      if (searchableAdresse == null) {
        break missingId;
      }

      id = R.id.searchableVille;
      CustomSearchableSpinner searchableVille = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentScrollAddressBinding((ConstraintLayout) rootView, batiment, buttonAddress,
          cplAdresse, digitalCode, entree, escalier, etage, binding_include2, nameIntercom,
          numeroRue, porte, progressBarScroll, radioButtonHome, radioButtonOther, radioButtonWork,
          scrollView, searchableAdresse, searchableVille, viewAddr, viewAddr2);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here as an exception rather than becoming a null field, so every public
    // field is non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
