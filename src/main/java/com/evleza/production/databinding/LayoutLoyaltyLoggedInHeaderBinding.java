/*
 * Binds the logged-in loyalty header, a LinearLayout root holding five PPTextViews, an
 * AppCompatImageView, a PizzaPieChartView and a PPButton. inflate builds the view tree and bind
 * resolves all seven children by ID. Each lookup runs in order and stops at the first null, and
 * its ID is turned into a resource name for the thrown exception. A returned binding therefore has
 * every field set, and getRoot returns the same LinearLayout bind received.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.PizzaPieChartView;

import androidx.viewbinding.ViewBindings;

public final class LayoutLoyaltyLoggedInHeaderBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, because bind casts the root to that class.
   */
  private final LinearLayout rootView;

  public final PPTextView cardBal;

  public final PPTextView cardDetails;

  public final AppCompatImageView cardImage;

  public final PPTextView cardName;

  public final PPTextView cardNumber;

  /**
   * A custom chart view, stored with its own type so callers can use its API without casting.
   */
  public final PizzaPieChartView cardPieChart;

  /**
   * The only button in this header, found last in bind.
   */
  public final PPButton scanInStore;

  private LayoutLoyaltyLoggedInHeaderBinding(LinearLayout rootView,
      PPTextView cardBal, PPTextView cardDetails,
      AppCompatImageView cardImage, PPTextView cardName,
      PPTextView cardNumber, PizzaPieChartView cardPieChart,
      PPButton scanInStore) {
    this.rootView = rootView;
    this.cardBal = cardBal;
    this.cardDetails = cardDetails;
    this.cardImage = cardImage;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cardPieChart = cardPieChart;
    this.scanInStore = scanInStore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unattached inflate with no parent.
   */
  public static LayoutLoyaltyLoggedInHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoyaltyLoggedInHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind always receives the layout's root and
    // not the parent. A true attachToParent then adds it, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loyalty_logged_in_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoyaltyLoggedInHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step first records the ID it is about to check. The label-and-break pattern then
      // leaves that ID in id for the error path, whichever of the seven lookups fails.
      id = R.ViewIds.card_bal;
      PPTextView cardBal = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_bal);
      if (cardBal == null) {
        break missingId;
      }

      id = R.ViewIds.card_details;
      PPTextView cardDetails = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_details);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.ViewIds.card_image;
      AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_image);
      if (cardImage == null) {
        break missingId;
      }

      id = R.ViewIds.card_name;
      PPTextView cardName = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_name);
      if (cardName == null) {
        break missingId;
      }

      id = R.ViewIds.card_number;
      PPTextView cardNumber = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_number);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.ViewIds.card_pie_chart;
      // findChildViewById returns a plain View, so each result is cast to the type the field
      // declares. A view of another class under this ID throws ClassCastException instead of
      // returning null.
      PizzaPieChartView cardPieChart = (PizzaPieChartView) ViewBindings.findChildViewById(rootView, R.ViewIds.card_pie_chart);
      if (cardPieChart == null) {
        break missingId;
      }

      id = R.ViewIds.scan_in_store;
      PPButton scanInStore = (PPButton) ViewBindings.findChildViewById(rootView, R.ViewIds.scan_in_store);
      if (scanInStore == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded.
      return new LayoutLoyaltyLoggedInHeaderBinding((LinearLayout) rootView, cardBal, cardDetails,
          cardImage, cardName, cardNumber, cardPieChart, scanInStore);
    }
    // Builds the message from the resource name, so a missing scan_in_store is reported by name
    // and not by its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
