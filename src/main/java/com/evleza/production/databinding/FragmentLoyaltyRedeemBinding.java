/*
 * Gives typed access to the loyalty redeem screen's balance text, inner layout and select-amount
 * button. inflate reads R.layout.fragment_loyalty_redeem and defers to bind. bind fetches the
 * three views in declaration order and either builds the binding or throws, naming the first
 * missing id. The references are final and set once in the private constructor.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentLoyaltyRedeemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView fragmentLoyaltyRedeemBalanceText;

  /**
   * Found among the root's descendants by id, so it is a different view from the ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fragmentLoyaltyRedeemLayout;

  @NonNull
  public final PPButton fragmentLoyaltyRedeemSelectAmount;

  private FragmentLoyaltyRedeemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView fragmentLoyaltyRedeemBalanceText,
      @NonNull ConstraintLayout fragmentLoyaltyRedeemLayout,
      @NonNull PPButton fragmentLoyaltyRedeemSelectAmount) {
    this.rootView = rootView;
    this.fragmentLoyaltyRedeemBalanceText = fragmentLoyaltyRedeemBalanceText;
    this.fragmentLoyaltyRedeemLayout = fragmentLoyaltyRedeemLayout;
    this.fragmentLoyaltyRedeemSelectAmount = fragmentLoyaltyRedeemSelectAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of parent; attaching is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_loyalty_redeem, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyRedeemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.fragment_loyalty_redeem_balance_text;
      // Assigning to PPTextView casts the result, so a view of another class with this id throws
      // ClassCastException rather than counting as missing.
      PPTextView fragmentLoyaltyRedeemBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoyaltyRedeemBalanceText == null) {
        break missingId;
      }

      id = R.id.fragment_loyalty_redeem_layout;
      ConstraintLayout fragmentLoyaltyRedeemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoyaltyRedeemLayout == null) {
        break missingId;
      }

      id = R.id.fragment_loyalty_redeem_select_amount;
      PPButton fragmentLoyaltyRedeemSelectAmount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoyaltyRedeemSelectAmount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails only after all
      // three lookups have succeeded.
      return new FragmentLoyaltyRedeemBinding((ConstraintLayout) rootView,
          fragmentLoyaltyRedeemBalanceText, fragmentLoyaltyRedeemLayout,
          fragmentLoyaltyRedeemSelectAmount);
    }
    // Example: if only fragment_loyalty_redeem_select_amount is absent, id still holds that id,
    // and its entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
