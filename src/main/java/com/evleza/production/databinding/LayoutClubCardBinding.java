/*
 * Holds typed references to the views of an inflated club-card layout: text views for card
 * details, two image views, a check box, a separator and the root. Either inflate overload hands
 * the inflated view to bind, and bind is the only way to build the object. bind checks nine child
 * ids in a fixed order and throws on the first one it cannot find. The root is reached both
 * through getRoot and through productRowCell, which is the same object.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and non-null once construction succeeds, so callers can use them
 * without null checks.
 */
public final class LayoutClubCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView cardBal;

  @NonNull
  public final PPTextView cardBalance;

  @NonNull
  public final PPTextView cardGiftTitle;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final PPTextView cardNumber;

  @NonNull
  public final AppCompatImageView cardSelected;

  /**
   * The layout root itself, not a child, so it is never looked up by id in bind.
   */
  @NonNull
  public final ConstraintLayout productRowCell;

  @NonNull
  public final PPTextView productRowIngredients;

  @NonNull
  public final View productRowIngredientsSeparator;

  @NonNull
  public final AppCompatCheckBox productsRowCheck;

  /**
   * Private, so instances come only from bind.
   */
  private LayoutClubCardBinding(@NonNull ConstraintLayout rootView, @NonNull PPTextView cardBal,
      @NonNull PPTextView cardBalance, @NonNull PPTextView cardGiftTitle,
      @NonNull AppCompatImageView cardImage, @NonNull PPTextView cardNumber,
      @NonNull AppCompatImageView cardSelected, @NonNull ConstraintLayout productRowCell,
      @NonNull PPTextView productRowIngredients, @NonNull View productRowIngredientsSeparator,
      @NonNull AppCompatCheckBox productsRowCheck) {
    this.rootView = rootView;
    this.cardBal = cardBal;
    this.cardBalance = cardBalance;
    this.cardGiftTitle = cardGiftTitle;
    this.cardImage = cardImage;
    this.cardNumber = cardNumber;
    this.cardSelected = cardSelected;
    this.productRowCell = productRowCell;
    this.productRowIngredients = productRowIngredients;
    this.productRowIngredientsSeparator = productRowIngredientsSeparator;
    this.productsRowCheck = productsRowCheck;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached layout: the parent is null and nothing is added, so the caller must place
   * getRoot() into a hierarchy itself.
   */
  @NonNull
  public static LayoutClubCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but attachToRoot is false so inflate returns the layout
   * root and not the parent. The explicit addView then attaches it. With attachToParent true and a
   * null parent, addView throws NullPointerException.
   */
  @NonNull
  public static LayoutClubCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is assigned right before each lookup, so when a break jumps past the block, id still
    // holds the failed lookup's id.
    missingId: {
      id = R.ViewIds.card_bal;
      PPTextView cardBal = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardBal == null) {
        break missingId;
      }

      id = R.ViewIds.card_balance;
      PPTextView cardBalance = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.ViewIds.card_gift_title;
      PPTextView cardGiftTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardGiftTitle == null) {
        break missingId;
      }

      id = R.ViewIds.card_image;
      AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.ViewIds.card_number;
      PPTextView cardNumber = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.ViewIds.card_selected;
      AppCompatImageView cardSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardSelected == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the root is the cell. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before any later child is checked.
      ConstraintLayout productRowCell = (ConstraintLayout) rootView;

      id = R.ViewIds.product_row_ingredients;
      PPTextView productRowIngredients = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowIngredients == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_ingredients_separator;
      // Kept as a plain View, so any view type at this id is accepted.
      View productRowIngredientsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productRowIngredientsSeparator == null) {
        break missingId;
      }

      id = R.ViewIds.products_row_check;
      AppCompatCheckBox productsRowCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (productsRowCheck == null) {
        break missingId;
      }

      // Runs only after all nine child lookups return non-null.
      return new LayoutClubCardBinding((ConstraintLayout) rootView, cardBal, cardBalance,
          cardGiftTitle, cardImage, cardNumber, cardSelected, productRowCell,
          productRowIngredients, productRowIngredientsSeparator, productsRowCheck);
    }
    // Example: if card_number is absent, the first four lookups succeed, card_number returns null,
    // and the exception names R.ViewIds.card_number by its full resource name. The later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
