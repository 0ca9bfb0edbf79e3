/*
 * Binds the view_place_order_cart layout, whose views are inflated straight into a caller-supplied
 * parent, to typed fields. The fields are a text, a divider, coupon and place-order buttons, a
 * PayButton from the Play services wallet library, an image button and a button container. Unlike
 * the other bindings there is no standalone inflate: the layout is always added to the parent, and
 * the parent itself becomes the binding's root, so getRoot returns the caller's ViewGroup typed as
 * View. bind then looks up the seven children across that parent and throws on the first missing
 * id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.wallet.button.PayButton;
import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewPlaceOrderCartBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received, not a view created from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPTextView bottomScroll;

  @NonNull
  public final View bottomVertDivider;

  @NonNull
  public final PPButton buttonCouponAction;

  @NonNull
  public final PayButton buttonGooglePlaceOrderAction;

  @NonNull
  public final AppCompatImageView buttonPaypalAction;

  @NonNull
  public final PPButton buttonPlaceOrderAction;

  @NonNull
  public final LinearLayout checkoutButtonContainer;

  private ViewPlaceOrderCartBinding(@NonNull View rootView, @NonNull PPTextView bottomScroll,
      @NonNull View bottomVertDivider, @NonNull PPButton buttonCouponAction,
      @NonNull PayButton buttonGooglePlaceOrderAction,
      @NonNull AppCompatImageView buttonPaypalAction, @NonNull PPButton buttonPlaceOrderAction,
      @NonNull LinearLayout checkoutButtonContainer) {
    this.rootView = rootView;
    this.bottomScroll = bottomScroll;
    this.bottomVertDivider = bottomVertDivider;
    this.buttonCouponAction = buttonCouponAction;
    this.buttonGooglePlaceOrderAction = buttonGooglePlaceOrderAction;
    this.buttonPaypalAction = buttonPaypalAction;
    this.buttonPlaceOrderAction = buttonPlaceOrderAction;
    this.checkoutButtonContainer = checkoutButtonContainer;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceOrderCartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are added into it and then found there;
    // with no parent there is nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is
    // dropped because bind works from parent.
    inflater.inflate(R.layout.view_place_order_cart, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaceOrderCartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // The lookup covers every child of the root, including any the parent held before this layout
    // was added, not only the views this layout contributed.
    missingId: {
      id = R.id.bottom_scroll;
      PPTextView bottomScroll = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomScroll == null) {
        break missingId;
      }

      id = R.id.bottom_vert_divider;
      View bottomVertDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomVertDivider == null) {
        break missingId;
      }

      id = R.id.button_coupon_action;
      PPButton buttonCouponAction = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCouponAction == null) {
        break missingId;
      }

      id = R.id.button_google_place_order_action;
      PayButton buttonGooglePlaceOrderAction = (PayButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonGooglePlaceOrderAction == null) {
        break missingId;
      }

      id = R.id.button_paypal_action;
      AppCompatImageView buttonPaypalAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPaypalAction == null) {
        break missingId;
      }

      id = R.id.button_place_order_action;
      PPButton buttonPlaceOrderAction = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceOrderAction == null) {
        break missingId;
      }

      id = R.id.checkout_button_container;
      LinearLayout checkoutButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkoutButtonContainer == null) {
        break missingId;
      }

      // rootView goes in uncast, so any ViewGroup that contains all seven ids can serve as the
      // root.
      return new ViewPlaceOrderCartBinding(rootView, bottomScroll, bottomVertDivider,
          buttonCouponAction, buttonGooglePlaceOrderAction, buttonPaypalAction,
          buttonPlaceOrderAction, checkoutButtonContainer);
    }
    // For example, "Missing required view with ID:
    // com.evleza.production:id/button_paypal_action".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
