/*
 * Inflates the fragment_club_congratulations layout and resolves nine descendant views, plus the
 * root, into final typed fields. Both inflate overloads end in bind, which can also wrap a view
 * inflated elsewhere and is the only caller of the private constructor. bind checks each id in a
 * fixed order and throws a NullPointerException naming the first one not found, so no instance is
 * ever built with a null field. The root must be a ConstraintLayout and is kept both as the
 * private rootView and as the public root field.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.PizzaPieChartView;

import androidx.viewbinding.ViewBindings;

public final class FragmentClubCongratulationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same reference as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView loyaltyRedeemEmptyPizzaChart;

  /**
   * Typed as the project's PizzaPieChartView, so the view at this id must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final PizzaPieChartView loyaltyRedeemPizzaChart;

  @NonNull
  public final FrameLayout loyaltyRedeemPizzaChartBackground;

  /**
   * A ConstraintLayout below the root, never the root itself, because findChildViewById does not
   * match rootView.
   */
  @NonNull
  public final ConstraintLayout loyaltyRedeemPizzaChartContainer;

  @NonNull
  public final PPTextView loyaltyRedeemSuccessAddedAmount;

  @NonNull
  public final PPTextView loyaltyRedeemSuccessAvailableBalanceAmount;

  @NonNull
  public final PPTextView loyaltyRedeemSuccessAvailableBalanceHeading;

  @NonNull
  public final AppCompatImageView loyaltyRedeemSuccessClose;

  @NonNull
  public final PPTextView loyaltyRedeemSuccessCongrats;

  /**
   * Filled in bind by casting rootView rather than by lookup; unrelated to the local View named
   * root inside inflate.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private FragmentClubCongratulationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView loyaltyRedeemEmptyPizzaChart,
      @NonNull PizzaPieChartView loyaltyRedeemPizzaChart,
      @NonNull FrameLayout loyaltyRedeemPizzaChartBackground,
      @NonNull ConstraintLayout loyaltyRedeemPizzaChartContainer,
      @NonNull PPTextView loyaltyRedeemSuccessAddedAmount,
      @NonNull PPTextView loyaltyRedeemSuccessAvailableBalanceAmount,
      @NonNull PPTextView loyaltyRedeemSuccessAvailableBalanceHeading,
      @NonNull AppCompatImageView loyaltyRedeemSuccessClose,
      @NonNull PPTextView loyaltyRedeemSuccessCongrats, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.loyaltyRedeemEmptyPizzaChart = loyaltyRedeemEmptyPizzaChart;
    this.loyaltyRedeemPizzaChart = loyaltyRedeemPizzaChart;
    this.loyaltyRedeemPizzaChartBackground = loyaltyRedeemPizzaChartBackground;
    this.loyaltyRedeemPizzaChartContainer = loyaltyRedeemPizzaChartContainer;
    this.loyaltyRedeemSuccessAddedAmount = loyaltyRedeemSuccessAddedAmount;
    this.loyaltyRedeemSuccessAvailableBalanceAmount = loyaltyRedeemSuccessAvailableBalanceAmount;
    this.loyaltyRedeemSuccessAvailableBalanceHeading = loyaltyRedeemSuccessAvailableBalanceHeading;
    this.loyaltyRedeemSuccessClose = loyaltyRedeemSuccessClose;
    this.loyaltyRedeemSuccessCongrats = loyaltyRedeemSuccessCongrats;
    this.root = root;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root carries no parent layout params.
   */
  @NonNull
  public static FragmentClubCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached: passing true would make inflate return the parent, which bind
    // would then search and cast in place of the layout root. The parent is still passed so it
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_club_congratulations, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, so a layout lacking both loyalty_redeem_success_close and
   * loyalty_redeem_success_congrats reports the former, which is checked first.
   */
  @NonNull
  public static FragmentClubCongratulationsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.loyalty_redeem_empty_pizza_chart;
      // If rootView is not a ViewGroup, findChildViewById returns null and this first id is
      // reported missing.
      AppCompatImageView loyaltyRedeemEmptyPizzaChart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemEmptyPizzaChart == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_pizza_chart;
      PizzaPieChartView loyaltyRedeemPizzaChart = (PizzaPieChartView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemPizzaChart == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_pizza_chart_background;
      FrameLayout loyaltyRedeemPizzaChartBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemPizzaChartBackground == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_pizza_chart_container;
      ConstraintLayout loyaltyRedeemPizzaChartContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemPizzaChartContainer == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_success_added_amount;
      PPTextView loyaltyRedeemSuccessAddedAmount = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemSuccessAddedAmount == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_success_available_balance_amount;
      PPTextView loyaltyRedeemSuccessAvailableBalanceAmount = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemSuccessAvailableBalanceAmount == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_success_available_balance_heading;
      PPTextView loyaltyRedeemSuccessAvailableBalanceHeading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemSuccessAvailableBalanceHeading == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_success_close;
      AppCompatImageView loyaltyRedeemSuccessClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemSuccessClose == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_redeem_success_congrats;
      PPTextView loyaltyRedeemSuccessCongrats = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRedeemSuccessCongrats == null) {
        break missingId;
      }

      // The root-level view comes from a cast, so a root of another type throws ClassCastException
      // here, after all nine lookups pass.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentClubCongratulationsBinding((ConstraintLayout) rootView,
          loyaltyRedeemEmptyPizzaChart, loyaltyRedeemPizzaChart,
          loyaltyRedeemPizzaChartBackground, loyaltyRedeemPizzaChartContainer,
          loyaltyRedeemSuccessAddedAmount, loyaltyRedeemSuccessAvailableBalanceAmount,
          loyaltyRedeemSuccessAvailableBalanceHeading, loyaltyRedeemSuccessClose,
          loyaltyRedeemSuccessCongrats, root);
    }
    // Reached only via a break; getResourceName gives the package:type/name of the failing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
