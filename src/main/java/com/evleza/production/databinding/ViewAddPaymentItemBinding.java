/*
 * Gives typed access to the view_add_payment_item layout: an arrow image, an icon image, a title
 * text and the row container. inflate inflates detached, optionally adds the root to a parent, and
 * calls bind. bind looks up the three children in order and throws naming the first missing one.
 * The container is not looked up at all but taken from the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAddPaymentItemBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView addPaymentItemArrow;

  public final AppCompatImageView addPaymentItemImg;

  public final PPTextView addPaymentItemTitle;

  /**
   * Refers to the same ConstraintLayout as rootView, so changes through either field affect one
   * view.
   */
  public final ConstraintLayout cartProductRowCell;

  private ViewAddPaymentItemBinding(ConstraintLayout rootView,
      AppCompatImageView addPaymentItemArrow, AppCompatImageView addPaymentItemImg,
      PPTextView addPaymentItemTitle, ConstraintLayout cartProductRowCell) {
    this.rootView = rootView;
    this.addPaymentItemArrow = addPaymentItemArrow;
    this.addPaymentItemImg = addPaymentItemImg;
    this.addPaymentItemTitle = addPaymentItemTitle;
    this.cartProductRowCell = cartProductRowCell;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewAddPaymentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAddPaymentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent is only used on
    // request.
    View root = inflater.inflate(R.layout.view_add_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAddPaymentItemBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.add_payment_item_arrow;
      AppCompatImageView addPaymentItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentItemArrow == null) {
        break missingId;
      }

      id = R.id.add_payment_item_img;
      AppCompatImageView addPaymentItemImg = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentItemImg == null) {
        break missingId;
      }

      id = R.id.add_payment_item_title;
      PPTextView addPaymentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentItemTitle == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never cause a missing-id error;
      // findChildViewById searches only below the root.
      ConstraintLayout cartProductRowCell = (ConstraintLayout) rootView;

      return new ViewAddPaymentItemBinding((ConstraintLayout) rootView, addPaymentItemArrow,
          addPaymentItemImg, addPaymentItemTitle, cartProductRowCell);
    }
    // id still holds the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
