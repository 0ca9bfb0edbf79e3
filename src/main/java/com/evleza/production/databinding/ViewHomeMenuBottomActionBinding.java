/*
 * Binds the view_home_menu_bottom_action layout, a LinearLayout root holding an image view and a
 * text view, to typed fields. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each child by ID and builds the instance only when every child is found.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewHomeMenuBottomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView homeMenuIcon;

  @NonNull
  public final PPTextView homeMenuText;

  private ViewHomeMenuBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView homeMenuIcon, @NonNull PPTextView homeMenuText) {
    this.rootView = rootView;
    this.homeMenuIcon = homeMenuIcon;
    this.homeMenuText = homeMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeMenuBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeMenuBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params suited to it, while
    // attaching is done separately below. With attachToParent true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_home_menu_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeMenuBottomActionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of the labeled block
    // leaves the ID of the first missing view for the error message.
    missingId: {
      id = R.id.home_menu_icon;
      AppCompatImageView homeMenuIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.home_menu_icon);
      if (homeMenuIcon == null) {
        break missingId;
      }

      id = R.id.home_menu_text;
      PPTextView homeMenuText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.home_menu_text);
      if (homeMenuText == null) {
        break missingId;
      }

      return new ViewHomeMenuBottomActionBinding((LinearLayout) rootView, homeMenuIcon,
          homeMenuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
