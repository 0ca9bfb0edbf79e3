/*
 * Gives typed, final access to the views of the activity_loyalty_add_reload_funds layout. Three of
 * those views are included sub-layouts held as nested binding objects. The inflate overloads build
 * the tree, optionally attach it, and pass the root to bind. bind resolves ten children by ID in a
 * fixed order, starting with the toolbar, and builds the instance only when all are present. The
 * first absent ID aborts binding with a NullPointerException naming it, so callers never see a
 * binding with null fields.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.modules.payment.views.PaymentMethodView;

import androidx.viewbinding.ViewBindings;

public final class ActivityLoyaltyAddReloadFundsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding addFundsToolbar;

  @NonNull
  public final ScrollView addReloadFundsScrollview;

  @NonNull
  public final ProgressBar addReloadLoading;

  @NonNull
  public final PPButton fundsButton;

  @NonNull
  public final ConstraintLayout fundsButtonLayout;

  @NonNull
  public final PPButton fundsCancelButton;

  @NonNull
  public final ViewFundsEmailBinding fundsEmail;

  /**
   * fundsPayment is a custom view taken directly from the layout, not a nested binding. Its type
   * is enforced only by the implicit cast at the lookup in bind.
   */
  @NonNull
  public final PaymentMethodView fundsPayment;

  @NonNull
  public final ViewFundsReloadBinding fundsReload;

  /**
   * This is a nested binding for the included header layout; its inner views are reached through
   * it rather than through this class.
   */
  @NonNull
  public final LayoutHistoryHeaderBinding fundsTopLayout;

  /**
   * The constructor is private, so bind is the only way in, and every argument has already passed
   * its null check there.
   */
  private ActivityLoyaltyAddReloadFundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarGenericNoCheckoutBinding addFundsToolbar,
      @NonNull ScrollView addReloadFundsScrollview, @NonNull ProgressBar addReloadLoading,
      @NonNull PPButton fundsButton, @NonNull ConstraintLayout fundsButtonLayout,
      @NonNull PPButton fundsCancelButton, @NonNull ViewFundsEmailBinding fundsEmail,
      @NonNull PaymentMethodView fundsPayment, @NonNull ViewFundsReloadBinding fundsReload,
      @NonNull LayoutHistoryHeaderBinding fundsTopLayout) {
    this.rootView = rootView;
    this.addFundsToolbar = addFundsToolbar;
    this.addReloadFundsScrollview = addReloadFundsScrollview;
    this.addReloadLoading = addReloadLoading;
    this.fundsButton = fundsButton;
    this.fundsButtonLayout = fundsButtonLayout;
    this.fundsCancelButton = fundsCancelButton;
    this.fundsEmail = fundsEmail;
    this.fundsPayment = fundsPayment;
    this.fundsReload = fundsReload;
    this.fundsTopLayout = fundsTopLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyAddReloadFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyAddReloadFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only during inflation. Attachment is a separate
    // addView, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loyalty_add_reload_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyAddReloadFundsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break carries the failing view's ID. For example,
    // with the toolbar, scroll view, loader and buttons present but funds_email missing, the
    // exception names funds_email and nothing after it is checked.
    missingId: {
      id = R.id.add_funds_toolbar;
      View addFundsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addFundsToolbar == null) {
        break missingId;
      }
      // The toolbar's found root is passed to its layout's bind, which resolves the inner toolbar
      // views and yields the nested binding.
      ToolbarGenericNoCheckoutBinding binding_addFundsToolbar = ToolbarGenericNoCheckoutBinding.bind(addFundsToolbar);

      id = R.id.add_reload_funds_scrollview;
      ScrollView addReloadFundsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (addReloadFundsScrollview == null) {
        break missingId;
      }

      id = R.id.add_reload_loading;
      ProgressBar addReloadLoading = ViewBindings.findChildViewById(rootView, id);
      if (addReloadLoading == null) {
        break missingId;
      }

      id = R.id.funds_button;
      PPButton fundsButton = ViewBindings.findChildViewById(rootView, id);
      if (fundsButton == null) {
        break missingId;
      }

      id = R.id.funds_button_layout;
      ConstraintLayout fundsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundsButtonLayout == null) {
        break missingId;
      }

      id = R.id.funds_cancel_button;
      PPButton fundsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fundsCancelButton == null) {
        break missingId;
      }

      id = R.id.funds_email;
      View fundsEmail = ViewBindings.findChildViewById(rootView, id);
      if (fundsEmail == null) {
        break missingId;
      }
      ViewFundsEmailBinding binding_fundsEmail = ViewFundsEmailBinding.bind(fundsEmail);

      id = R.id.funds_payment;
      // findChildViewById is generic, so this assignment casts implicitly. A view of another class
      // under this ID fails with ClassCastException rather than with the missing-view exception.
      PaymentMethodView fundsPayment = ViewBindings.findChildViewById(rootView, id);
      if (fundsPayment == null) {
        break missingId;
      }

      id = R.id.funds_reload;
      View fundsReload = ViewBindings.findChildViewById(rootView, id);
      if (fundsReload == null) {
        break missingId;
      }
      // The reload and email views follow the toolbar's pattern: only their roots are found here,
      // and each layout's own bind handles what is inside.
      ViewFundsReloadBinding binding_fundsReload = ViewFundsReloadBinding.bind(fundsReload);

      id = R.id.funds_top_layout;
      View fundsTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundsTopLayout == null) {
        break missingId;
      }
      LayoutHistoryHeaderBinding binding_fundsTopLayout = LayoutHistoryHeaderBinding.bind(fundsTopLayout);

      // The cast requires the layout root to be a ConstraintLayout. Arguments must keep the
      // constructor's order, since fundsButton and fundsCancelButton share a type and a swap would
      // compile silently.
      return new ActivityLoyaltyAddReloadFundsBinding((ConstraintLayout) rootView,
          binding_addFundsToolbar, addReloadFundsScrollview, addReloadLoading, fundsButton,
          fundsButtonLayout, fundsCancelButton, binding_fundsEmail, fundsPayment, binding_fundsReload,
          binding_fundsTopLayout);
    }
    // The message reads like "Missing required view with ID:
    // com.evleza.production:id/funds_payment".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every inflate or bind call either yields a fully
    // populated binding or fails immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
