/*
 * Binds a product row with a ConstraintLayout root holding an image, title, content, edit label
 * and price. It uses the same child ids as ViewCartProductRowBinding but has no delete icon.
 * inflate loads R.layout.view_cart_recommended_product_row detached, optionally adds it to the
 * parent, and hands it to bind. bind resolves the children in order and throws a
 * NullPointerException naming the first missing id.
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

public final class ViewCartRecommendedProductRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root, since the row cell is the layout
   * root itself.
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

  private ViewCartRecommendedProductRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cartProductRowCell,
      @NonNull PPTextView cartProductRowContent, @NonNull PPTextView cartProductRowEdit,
      @NonNull AppCompatImageView cartProductRowImage, @NonNull PPTextView cartProductRowPrice,
      @NonNull PPTextView cartProductRowTitle) {
    this.rootView = rootView;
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
  public static ViewCartRecommendedProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartRecommendedProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. When
    // attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_cart_recommended_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartRecommendedProductRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any id is assigned or looked up, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message. Every
      // break below follows an assignment to id, so id is always set when the error path reads it.
      ConstraintLayout cartProductRowCell = (ConstraintLayout) rootView;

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

      // Content, edit, image, price and title were all found at this point, so the constructor
      // receives no null view.
      return new ViewCartRecommendedProductRowBinding((ConstraintLayout) rootView,
          cartProductRowCell, cartProductRowContent, cartProductRowEdit, cartProductRowImage,
          cartProductRowPrice, cartProductRowTitle);
    }
    // For example, a root lacking only cart_product_row_price reaches this line with id set to the
    // price id, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
