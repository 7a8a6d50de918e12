/*
 * Holds typed references to the views of R.layout.activity_connexion, whose root is a
 * ConstraintLayout. The inflate overloads build the view tree and pass it to bind, which can also
 * take an existing tree. bind checks the ten required child ids in order and throws a
 * NullPointerException naming the first missing one. The root is cast only after every child is
 * found, and the private constructor is called only then.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lornevel.sobek.patient.R;

public final class ActivityConnexionBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View looked up by the id R.id.View; the field shares its name with the View type.
   */
  @NonNull
  public final View View;

  @NonNull
  public final Button connexionButton;

  @NonNull
  public final EditText editTextMail;

  @NonNull
  public final TextInputEditText editTextMdp;

  @NonNull
  public final TextInputLayout editTextMdpLayout;

  @NonNull
  public final ImageButton fingerButton;

  @NonNull
  public final ProgressBar progressBarConnect;

  @NonNull
  public final SwitchCompat switchSaveLogin;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMdpForget;

  /**
   * Private, reached only from bind once every child view has been found.
   */
  private ActivityConnexionBinding(@NonNull ConstraintLayout rootView, @NonNull View View,
      @NonNull Button connexionButton, @NonNull EditText editTextMail,
      @NonNull TextInputEditText editTextMdp, @NonNull TextInputLayout editTextMdpLayout,
      @NonNull ImageButton fingerButton, @NonNull ProgressBar progressBarConnect,
      @NonNull SwitchCompat switchSaveLogin, @NonNull Toolbar toolbar,
      @NonNull TextView tvMdpForget) {
    this.rootView = rootView;
    this.View = View;
    this.connexionButton = connexionButton;
    this.editTextMail = editTextMail;
    this.editTextMdp = editTextMdp;
    this.editTextMdpLayout = editTextMdpLayout;
    this.fingerButton = fingerButton;
    this.progressBarConnect = progressBarConnect;
    this.switchSaveLogin = switchSaveLogin;
    this.toolbar = toolbar;
    this.tvMdpForget = tvMdpForget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the explicit addView below; a non-null parent only supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.activity_connexion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child and ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ActivityConnexionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checks run in this order, so the view with id View is the first one reported when several
      // are absent.
      id = R.id.View;
      // findChildViewById searches below rootView and returns null when the id is not present.
      View View = ViewBindings.findChildViewById(rootView, id);
      if (View == null) {
        break missingId;
      }

      id = R.id.connexion_button;
      Button connexionButton = ViewBindings.findChildViewById(rootView, id);
      if (connexionButton == null) {
        break missingId;
      }

      id = R.id.editTextMail;
      EditText editTextMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextMail == null) {
        break missingId;
      }

      id = R.id.editTextMdp;
      TextInputEditText editTextMdp = ViewBindings.findChildViewById(rootView, id);
      if (editTextMdp == null) {
        break missingId;
      }

      id = R.id.editTextMdp_layout;
      TextInputLayout editTextMdpLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextMdpLayout == null) {
        break missingId;
      }

      id = R.id.finger_button;
      ImageButton fingerButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerButton == null) {
        break missingId;
      }

      id = R.id.progressBarConnect;
      ProgressBar progressBarConnect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarConnect == null) {
        break missingId;
      }

      id = R.id.switch_save_login;
      SwitchCompat switchSaveLogin = ViewBindings.findChildViewById(rootView, id);
      if (switchSaveLogin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mdp_forget;
      TextView tvMdpForget = ViewBindings.findChildViewById(rootView, id);
      if (tvMdpForget == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root of another type with every
      // child present fails at this line.
      return new ActivityConnexionBinding((ConstraintLayout) rootView, View, connexionButton,
          editTextMail, editTextMdp, editTextMdpLayout, fingerButton, progressBarConnect,
          switchSaveLogin, toolbar, tvMdpForget);
    }
    // Example: if only switch_save_login is missing, the seven earlier checks pass, id holds
    // R.id.switch_save_login, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
