/*
 * Binds the five child views of the view_bottom_cart layout: a loader button, a plain button, a
 * price text, a quantity selector and a divider. The layout is inflated directly into a required
 * parent and that parent is bound, so the caller's container is the root. bind keeps the root as
 * an uncast View and builds the holder only when all five ids are found beneath it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.QuantitySelectorView;

import androidx.viewbinding.ViewBindings;

public final class ViewBottomCartBinding {
  private final View rootView;

  public final PPLoaderButton bottomAction;

  public final PPButton bottomLeft;

  public final PPTextView bottomPriceCals;

  public final QuantitySelectorView bottomQuantity;

  /**
   * Typed as plain View, so no narrower type is assumed when it is found.
   */
  public final View bottomVertDivider;

  private ViewBottomCartBinding(View rootView, PPLoaderButton bottomAction,
      PPButton bottomLeft, PPTextView bottomPriceCals,
      QuantitySelectorView bottomQuantity, View bottomVertDivider) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.bottomLeft = bottomLeft;
    this.bottomPriceCals = bottomPriceCals;
    this.bottomQuantity = bottomQuantity;
    this.bottomVertDivider = bottomVertDivider;
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewBottomCartBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent before inflating, since the content has nowhere else to go and parent
    // is bound next.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is not used and
    // bind runs on parent.
    inflater.inflate(R.layout.view_bottom_cart, parent);
    return bind(parent);
  }

  /**
   * Can also bind a container that already holds these ids from an earlier inflate into it.
   */
  public static ViewBottomCartBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.bottom_action;
      PPLoaderButton bottomAction = ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.bottom_left;
      PPButton bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_price_cals;
      PPTextView bottomPriceCals = ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceCals == null) {
        break missingId;
      }

      id = R.id.bottom_quantity;
      QuantitySelectorView bottomQuantity = ViewBindings.findChildViewById(rootView, id);
      if (bottomQuantity == null) {
        break missingId;
      }

      id = R.id.bottom_vert_divider;
      View bottomVertDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomVertDivider == null) {
        break missingId;
      }

      return new ViewBottomCartBinding(rootView, bottomAction, bottomLeft, bottomPriceCals,
          bottomQuantity, bottomVertDivider);
    }
    // id names the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
