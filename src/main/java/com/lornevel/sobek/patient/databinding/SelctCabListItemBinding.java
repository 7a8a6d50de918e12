/*
 * Binds one card of the selct_cab_list_item layout: an image and four text views inside a CardView
 * root. inflate produces the card and optionally attaches it; bind then resolves the five children
 * in a fixed order. It returns a filled holder, or throws NullPointerException naming the first
 * child it could not find. Callers set card contents through the public final fields.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.sobek.patient.R;

public final class SelctCabListItemBinding implements ViewBinding {
  /**
   * The card itself, cast from the view given to bind; getRoot returns it with the CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewVisitRdv;

  @NonNull
  public final TextView textViewCabAdrItem;

  @NonNull
  public final TextView textViewCabItem;

  @NonNull
  public final TextView textViewCommentaireItem;

  @NonNull
  public final TextView textViewVilleItem;

  private SelctCabListItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewVisitRdv, @NonNull TextView textViewCabAdrItem,
      @NonNull TextView textViewCabItem, @NonNull TextView textViewCommentaireItem,
      @NonNull TextView textViewVilleItem) {
    this.rootView = rootView;
    this.imageViewVisitRdv = imageViewVisitRdv;
    this.textViewCabAdrItem = textViewCabAdrItem;
    this.textViewCabItem = textViewCabItem;
    this.textViewCommentaireItem = textViewCommentaireItem;
    this.textViewVilleItem = textViewVilleItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelctCabListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelctCabListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; the attach is done separately
    // below.
    View root = inflater.inflate(R.layout.selct_cab_list_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and dereferences parent then. The card is added
      // before bind, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelctCabListItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // id is overwritten before every search. If the first three lookups succeed but
    // textViewCommentaireItem is missing, the block exits with that id, and textViewVilleItem is
    // never searched.
    missingId: {
      id = R.id.imageViewVisitRdv;
      ImageView imageViewVisitRdv = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVisitRdv == null) {
        break missingId;
      }

      id = R.id.textViewCabAdrItem;
      TextView textViewCabAdrItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCabAdrItem == null) {
        break missingId;
      }

      id = R.id.textViewCabItem;
      TextView textViewCabItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCabItem == null) {
        break missingId;
      }

      id = R.id.textViewCommentaireItem;
      TextView textViewCommentaireItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentaireItem == null) {
        break missingId;
      }

      id = R.id.textViewVilleItem;
      TextView textViewVilleItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewVilleItem == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views.
      return new SelctCabListItemBinding((CardView) rootView, imageViewVisitRdv,
          textViewCabAdrItem, textViewCabItem, textViewCommentaireItem, textViewVilleItem);
    }
    // Translates the leftover id into a resource name so the failure names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
