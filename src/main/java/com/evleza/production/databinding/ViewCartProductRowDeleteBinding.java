/*
 * Binds a cart row layout made of a SwipeRevealLayout, a delete container with image and text, and
 * the product row. inflate adds the layout's views directly into the given parent, which becomes
 * the root, and bind looks up each child under it. The view with id cart_main is passed to
 * ViewCartProductRowBinding.bind, so its six row children are resolved from that view. A missing
 * row child is reported with that child's own id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartProductRowDeleteBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cartDelete;

  @NonNull
  public final AppCompatImageView cartDeleteImg;

  @NonNull
  public final SwipeRevealLayout cartDeleteLayout;

  @NonNull
  public final PPTextView cartDeleteText;

  /**
   * Nested binding for the product row. Its root is the cart_main view, which must be a
   * ConstraintLayout for the nested bind to succeed.
   */
  @NonNull
  public final ViewCartProductRowBinding cartMain;

  private ViewCartProductRowDeleteBinding(@NonNull View rootView,
      @NonNull ConstraintLayout cartDelete, @NonNull AppCompatImageView cartDeleteImg,
      @NonNull SwipeRevealLayout cartDeleteLayout, @NonNull PPTextView cartDeleteText,
      @NonNull ViewCartProductRowBinding cartMain) {
    this.rootView = rootView;
    this.cartDelete = cartDelete;
    this.cartDeleteImg = cartDeleteImg;
    this.cartDeleteLayout = cartDeleteLayout;
    this.cartDeleteText = cartDeleteText;
    this.cartMain = cartMain;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartProductRowDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent is both inflation root and binding root, so calling this again on the same parent
    // adds a second copy of the views to it.
    inflater.inflate(R.layout.view_cart_product_row_delete, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartProductRowDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart_delete;
      ConstraintLayout cartDelete = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartDelete == null) {
        break missingId;
      }

      id = R.id.cart_delete_img;
      AppCompatImageView cartDeleteImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartDeleteImg == null) {
        break missingId;
      }

      id = R.id.cart_delete_layout;
      SwipeRevealLayout cartDeleteLayout = (SwipeRevealLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartDeleteLayout == null) {
        break missingId;
      }

      id = R.id.cart_delete_text;
      PPTextView cartDeleteText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartDeleteText == null) {
        break missingId;
      }

      id = R.id.cart_main;
      View cartMain = ViewBindings.findChildViewById(rootView, id);
      if (cartMain == null) {
        break missingId;
      }
      // The nested bind runs only after the four outer views were found. It throws on its own if a
      // row child is missing, so that case never reaches the outer error path below.
      ViewCartProductRowBinding binding_cartMain = ViewCartProductRowBinding.bind(cartMain);

      return new ViewCartProductRowDeleteBinding(rootView, cartDelete, cartDeleteImg,
          cartDeleteLayout, cartDeleteText, binding_cartMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
