/*
 * Binds the cart's payment section layout: inflate loads R.layout.view_cart_payment and hands its
 * root to bind, or bind is called on a view that was inflated elsewhere. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. The included payment cell is not kept as a plain view but
 * wrapped in its own ViewPaymentMethodBinding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPRadioButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartPaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPRadioButton cartPaymentAtDoor;

  /**
   * Nested binding for the included cell, built by ViewPaymentMethodBinding.bind from the child
   * with id cart_payment_cell.
   */
  @NonNull
  public final ViewPaymentMethodBinding cartPaymentCell;

  @NonNull
  public final View cartPaymentDivider;

  @NonNull
  public final PPTextView cartPaymentErrorTitle;

  @NonNull
  public final RadioGroup cartPaymentGroup;

  @NonNull
  public final PPRadioButton cartPaymentInApp;

  @NonNull
  public final PPTextView cartPaymentSectionTitle;

  @NonNull
  public final LinearLayout cartPaymentSelector;

  @NonNull
  public final View paymentDisableOverlay;

  /**
   * Private, so instances come only from bind, which passes views it has already found.
   */
  private ViewCartPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPRadioButton cartPaymentAtDoor, @NonNull ViewPaymentMethodBinding cartPaymentCell,
      @NonNull View cartPaymentDivider, @NonNull PPTextView cartPaymentErrorTitle,
      @NonNull RadioGroup cartPaymentGroup, @NonNull PPRadioButton cartPaymentInApp,
      @NonNull PPTextView cartPaymentSectionTitle, @NonNull LinearLayout cartPaymentSelector,
      @NonNull View paymentDisableOverlay) {
    this.rootView = rootView;
    this.cartPaymentAtDoor = cartPaymentAtDoor;
    this.cartPaymentCell = cartPaymentCell;
    this.cartPaymentDivider = cartPaymentDivider;
    this.cartPaymentErrorTitle = cartPaymentErrorTitle;
    this.cartPaymentGroup = cartPaymentGroup;
    this.cartPaymentInApp = cartPaymentInApp;
    this.cartPaymentSectionTitle = cartPaymentSectionTitle;
    this.cartPaymentSelector = cartPaymentSelector;
    this.paymentDisableOverlay = paymentDisableOverlay;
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
  public static ViewCartPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies the root's layout params and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_cart_payment, parent, false);
    // When attachToParent is true, parent must not be null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so the message names the first missing view checked: with both
      // cart_payment_divider and cart_payment_group absent, the exception names the divider.
      id = R.id.cart_payment_at_door;
      PPRadioButton cartPaymentAtDoor = (PPRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentAtDoor == null) {
        break missingId;
      }

      id = R.id.cart_payment_cell;
      // The cell is first found as a plain View, and only after the null check is it given to
      // ViewPaymentMethodBinding.bind, which runs before the lookups below.
      View cartPaymentCell = ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentCell == null) {
        break missingId;
      }
      ViewPaymentMethodBinding binding_cartPaymentCell = ViewPaymentMethodBinding.bind(cartPaymentCell);

      id = R.id.cart_payment_divider;
      View cartPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentDivider == null) {
        break missingId;
      }

      id = R.id.cart_payment_error_title;
      PPTextView cartPaymentErrorTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentErrorTitle == null) {
        break missingId;
      }

      id = R.id.cart_payment_group;
      RadioGroup cartPaymentGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentGroup == null) {
        break missingId;
      }

      id = R.id.cart_payment_in_app;
      PPRadioButton cartPaymentInApp = (PPRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentInApp == null) {
        break missingId;
      }

      id = R.id.cart_payment_section_title;
      PPTextView cartPaymentSectionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentSectionTitle == null) {
        break missingId;
      }

      id = R.id.cart_payment_selector;
      LinearLayout cartPaymentSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentSelector == null) {
        break missingId;
      }

      id = R.id.payment_disable_overlay;
      View paymentDisableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (paymentDisableOverlay == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ViewCartPaymentBinding((ConstraintLayout) rootView, cartPaymentAtDoor,
          binding_cartPaymentCell, cartPaymentDivider, cartPaymentErrorTitle, cartPaymentGroup,
          cartPaymentInApp, cartPaymentSectionTitle, cartPaymentSelector, paymentDisableOverlay);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
