/*
 * Binds the cart loyalty section to a section title and a nested ViewPaymentMethodBinding for the
 * loyalty cell. The layout's views are inflated straight into a caller-supplied parent. inflate
 * attaches those views to the parent and binds the parent itself. bind resolves the cell before
 * the title and throws a NullPointerException naming the first id it cannot find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ViewCartLoyaltyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds a nested binding rather than the cell view; the view found under cart_loyalty_cell is
   * handed to ViewPaymentMethodBinding.bind.
   */
  @NonNull
  public final ViewPaymentMethodBinding cartLoyaltyCell;

  @NonNull
  public final PPTextView cartLoyaltySectionTitle;

  private ViewCartLoyaltyBinding(@NonNull View rootView,
      @NonNull ViewPaymentMethodBinding cartLoyaltyCell,
      @NonNull PPTextView cartLoyaltySectionTitle) {
    this.rootView = rootView;
    this.cartLoyaltyCell = cartLoyaltyCell;
    this.cartLoyaltySectionTitle = cartLoyaltySectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because this layout's views attach straight into it; a null parent
    // fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_cart_loyalty, parent);
    return ViewCartLoyaltyBinding.bind(parent);
  }

  @NonNull
  public static ViewCartLoyaltyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cart_loyalty_cell;
      View cartLoyaltyCell = ViewBindings.findChildViewById(rootView, id);
      if (cartLoyaltyCell == null) {
        break missingId;
      }
      // Runs before the title lookup, so if the title is missing, this nested binding is built and
      // then discarded when the method throws.
      ViewPaymentMethodBinding binding_cartLoyaltyCell = ViewPaymentMethodBinding.bind(cartLoyaltyCell);

      id = R.id.cart_loyalty_section_title;
      PPTextView cartLoyaltySectionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartLoyaltySectionTitle == null) {
        break missingId;
      }

      return new ViewCartLoyaltyBinding(rootView, binding_cartLoyaltyCell, cartLoyaltySectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
