/*
 * Gives typed access to the views of the activity_main layout. The inflate overloads build the
 * view tree and pass its root to bind. bind finds seven required children by id and stores them in
 * final fields next to the LinearLayout root. If any child is absent it throws a
 * NullPointerException naming that resource, so a caller gets either every view or no binding.
 */
package com.lornevel.sobek.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.sobek.patient.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accountButton;

  @NonNull
  public final TabLayout activityMainTabs;

  @NonNull
  public final ViewPager2 activityMainViewpager;

  @NonNull
  public final Button connexionButton;

  @NonNull
  public final ScrollView scrollText;

  @NonNull
  public final TextView textViewAssocGeree;

  @NonNull
  public final TextView textViewMessage;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button accountButton,
      @NonNull TabLayout activityMainTabs, @NonNull ViewPager2 activityMainViewpager,
      @NonNull Button connexionButton, @NonNull ScrollView scrollText,
      @NonNull TextView textViewAssocGeree, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.accountButton = accountButton;
    this.activityMainTabs = activityMainTabs;
    this.activityMainViewpager = activityMainViewpager;
    this.connexionButton = connexionButton;
    this.scrollText = scrollText;
    this.textViewAssocGeree = textViewAssocGeree;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout_ params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. The addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the shared variable before searching. When a check breaks out
    // of this labeled block, id still holds the id of the first missing view, and views are
    // checked in field order.
    missingId: {
      id = R.id.account_button;
      Button accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.activity_main_tabs;
      TabLayout activityMainTabs = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTabs == null) {
        break missingId;
      }

      id = R.id.activity_main_viewpager;
      ViewPager2 activityMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityMainViewpager == null) {
        break missingId;
      }

      id = R.id.connexion_button;
      Button connexionButton = ViewBindings.findChildViewById(rootView, id);
      if (connexionButton == null) {
        break missingId;
      }

      id = R.id.scroll_text;
      ScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.text_view_assoc_geree;
      TextView textViewAssocGeree = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssocGeree == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, accountButton, activityMainTabs,
          activityMainViewpager, connexionButton, scrollText, textViewAssocGeree, textViewMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.lornevel.sobek.patient:id/account_button, so the message names the view instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
