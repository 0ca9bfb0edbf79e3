/*
 * Binds one cart product row: a ConstraintLayout root with a delete icon, image, title, content,
 * edit label and price. inflate loads R.layout.view_cart_product_row detached and optionally adds
 * it to the parent. bind resolves the children in a fixed order and throws a NullPointerException
 * naming the first missing id. ViewCartProductRowDeleteBinding also uses this class, calling bind
 * on its view with id cart_main.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartProductRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cartProductDelete;

  /**
   * Refers to the same object as rootView: bind sets it by casting the root itself, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout cartProductRowCell;

  @NonNull
  public final PPTextView cartProductRowContent;

  @NonNull
  public final PPTextView cartProductRowEdit;

  @NonNull
  public final AppCompatImageView cartProductRowImage;

  @NonNull
  public final PPTextView cartProductRowPrice;

  @NonNull
  public final PPTextView cartProductRowTitle;

  private ViewCartProductRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cartProductDelete,
      @NonNull ConstraintLayout cartProductRowCell, @NonNull PPTextView cartProductRowContent,
      @NonNull PPTextView cartProductRowEdit, @NonNull AppCompatImageView cartProductRowImage,
      @NonNull PPTextView cartProductRowPrice, @NonNull PPTextView cartProductRowTitle) {
    this.rootView = rootView;
    this.cartProductDelete = cartProductDelete;
    this.cartProductRowCell = cartProductRowCell;
    this.cartProductRowContent = cartProductRowContent;
    this.cartProductRowEdit = cartProductRowEdit;
    this.cartProductRowImage = cartProductRowImage;
    this.cartProductRowPrice = cartProductRowPrice;
    this.cartProductRowTitle = cartProductRowTitle;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewCartProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. The root is added to it below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cart_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartProductRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The delete icon is checked first, so a missing icon is reported even when other children
      // are missing too.
      id = R.id.cart_product_delete;
      AppCompatImageView cartProductDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductDelete == null) {
        break missingId;
      }

      // The root has no id lookup. This cast throws ClassCastException at once if the root is not
      // a ConstraintLayout, after the delete icon was found but before the other children are
      // checked.
      ConstraintLayout cartProductRowCell = (ConstraintLayout) rootView;

      // The remaining ids are shared with ViewCartRecommendedProductRowBinding, which binds the
      // same row views without the delete icon.
      id = R.id.cart_product_row_content;
      PPTextView cartProductRowContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductRowContent == null) {
        break missingId;
      }

      id = R.id.cart_product_row_edit;
      PPTextView cartProductRowEdit = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductRowEdit == null) {
        break missingId;
      }

      id = R.id.cart_product_row_image;
      AppCompatImageView cartProductRowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductRowImage == null) {
        break missingId;
      }

      id = R.id.cart_product_row_price;
      PPTextView cartProductRowPrice = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductRowPrice == null) {
        break missingId;
      }

      id = R.id.cart_product_row_title;
      PPTextView cartProductRowTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartProductRowTitle == null) {
        break missingId;
      }

      // The row cell and the root argument are the same view cast twice, so getRootLayout and
      // cartProductRowCell return one object.
      return new ViewCartProductRowBinding((ConstraintLayout) rootView, cartProductDelete,
          cartProductRowCell, cartProductRowContent, cartProductRowEdit, cartProductRowImage,
          cartProductRowPrice, cartProductRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
