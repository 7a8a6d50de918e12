/*
 * Gives typed access to the list, progress bar and text view of the fragment_payment_method
 * layout. inflate builds the layout and hands its root to bind, which looks up the three children
 * in order. It returns a binding holding them or throws a NullPointerException naming the first
 * missing id. Unlike the other bindings here, the root stays a plain View, so bind casts nothing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class FragmentPaymentMethodBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so any root element is accepted and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView listViewPayment;

  @NonNull
  public final ProgressBar progressBarPaymt;

  @NonNull
  public final TextView tvPayment;

  private FragmentPaymentMethodBinding(@NonNull View rootView, @NonNull ListView listViewPayment,
      @NonNull ProgressBar progressBarPaymt, @NonNull TextView tvPayment) {
    this.rootView = rootView;
    this.listViewPayment = listViewPayment;
    this.progressBarPaymt = progressBarPaymt;
    this.tvPayment = tvPayment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attachToRoot
    // false keeps the returned view as the layout root, and addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result leaves id holding the missing view's id; if
    // list_view_payment is absent, progressBarPaymt and tv_payment are never looked up.
    missingId: {
      id = R.id.list_view_payment;
      ListView listViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (listViewPayment == null) {
        break missingId;
      }

      id = R.id.progressBarPaymt;
      ProgressBar progressBarPaymt = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPaymt == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      return new FragmentPaymentMethodBinding(rootView, listViewPayment, progressBarPaymt,
          tvPayment);
    }
    // Only the break path gets here; the resource name makes the message readable instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
