/*
 * Binds the history header layout: a ConstraintLayout root with a balance text, an icon, a number
 * text and a description. Either inflate overload produces the root and hands it to bind, which
 * fetches the four children by id in field order. Only when every lookup succeeds is the binding
 * built, so all public fields are non-null; the first absent view ends the labelled block and the
 * code after it throws with that view's resource name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutHistoryHeaderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView cardBalance;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final PPTextView cardNumber;

  @NonNull
  public final PPTextView description;

  private LayoutHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView cardBalance, @NonNull AppCompatImageView cardIcon,
      @NonNull PPTextView cardNumber, @NonNull PPTextView description) {
    this.rootView = rootView;
    this.cardBalance = cardBalance;
    this.cardIcon = cardIcon;
    this.cardNumber = cardNumber;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root, which is what bind expects, rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_history_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_balance;
      // A lookup returns null both when the id is absent and when the root has no children to
      // search.
      PPTextView cardBalance = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.card_icon;
      // The result is cast unchecked; a view of another type with this id throws
      // ClassCastException, not the missing-view exception.
      AppCompatImageView cardIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_number;
      PPTextView cardNumber = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.description;
      PPTextView description = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the root cast fails with ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new LayoutHistoryHeaderBinding((ConstraintLayout) rootView, cardBalance, cardIcon,
          cardNumber, description);
    }
    // The numeric id is turned into its full resource name, for example
    // "com.evleza.production:id/card_icon", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
