/*
 * Binds the ten child views of the view_order_for_you layout, rooted at a CardView, to typed
 * fields. These are several text views, an image, a LinearLayout, and a PizzaPieChartView with its
 * ConstraintLayout container. Callers reach the tree through the inflate overloads or by passing
 * an existing root to bind. bind checks every child in a fixed order and either returns a binding
 * with every field set or throws a NullPointerException naming the first absent id. A layout edit
 * that drops or renames one of these ids therefore fails at bind time.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.PizzaPieChartView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderForYouBinding {
  /**
   * Typed as CardView because bind casts the layout's root to it; getRoot returns it with that
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PPTextView couponWalletText;

  @NonNull
  public final PPTextView forYouCardBal;

  @NonNull
  public final PPTextView forYouCardBalValue;

  @NonNull
  public final PPTextView forYouCardPending;

  @NonNull
  public final PPTextView forYouCardPendingValue;

  @NonNull
  public final AppCompatImageView forYouImage;

  @NonNull
  public final LinearLayout forYouItem;

  @NonNull
  public final PizzaPieChartView forYouPieChart;

  @NonNull
  public final ConstraintLayout forYouPieView;

  @NonNull
  public final PPTextView forYouTitle;

  /**
   * Private: bind is the only caller, and it passes each view only after finding it non-null.
   */
  private ViewOrderForYouBinding(@NonNull CardView rootView,
      @NonNull PPTextView couponWalletText, @NonNull PPTextView forYouCardBal,
      @NonNull PPTextView forYouCardBalValue, @NonNull PPTextView forYouCardPending,
      @NonNull PPTextView forYouCardPendingValue, @NonNull AppCompatImageView forYouImage,
      @NonNull LinearLayout forYouItem, @NonNull PizzaPieChartView forYouPieChart,
      @NonNull ConstraintLayout forYouPieView, @NonNull PPTextView forYouTitle) {
    this.rootView = rootView;
    this.couponWalletText = couponWalletText;
    this.forYouCardBal = forYouCardBal;
    this.forYouCardBalValue = forYouCardBalValue;
    this.forYouCardPending = forYouCardPending;
    this.forYouCardPendingValue = forYouCardPendingValue;
    this.forYouImage = forYouImage;
    this.forYouItem = forYouItem;
    this.forYouPieChart = forYouPieChart;
    this.forYouPieView = forYouPieView;
    this.forYouTitle = forYouTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderForYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is created free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When parent is given it only shapes the root's layout
    // params, and addView below does the attaching, so the view returned is the CardView root even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderForYouBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so when several ids are absent only
    // the earliest is reported: with both for_you_image and for_you_title missing, the message
    // names for_you_image and for_you_title is never searched.
    missingId: {
      id = R.id.coupon_wallet_text;
      PPTextView couponWalletText = ViewBindings.findChildViewById(rootView, id);
      if (couponWalletText == null) {
        break missingId;
      }

      id = R.id.for_you_card_bal;
      PPTextView forYouCardBal = ViewBindings.findChildViewById(rootView, id);
      if (forYouCardBal == null) {
        break missingId;
      }

      id = R.id.for_you_card_bal_value;
      PPTextView forYouCardBalValue = ViewBindings.findChildViewById(rootView, id);
      if (forYouCardBalValue == null) {
        break missingId;
      }

      id = R.id.for_you_card_pending;
      PPTextView forYouCardPending = ViewBindings.findChildViewById(rootView, id);
      if (forYouCardPending == null) {
        break missingId;
      }

      id = R.id.for_you_card_pending_value;
      PPTextView forYouCardPendingValue = ViewBindings.findChildViewById(rootView, id);
      if (forYouCardPendingValue == null) {
        break missingId;
      }

      id = R.id.for_you_image;
      AppCompatImageView forYouImage = ViewBindings.findChildViewById(rootView, id);
      if (forYouImage == null) {
        break missingId;
      }

      id = R.id.for_you_item;
      LinearLayout forYouItem = ViewBindings.findChildViewById(rootView, id);
      if (forYouItem == null) {
        break missingId;
      }

      id = R.id.for_you_pie_chart;
      PizzaPieChartView forYouPieChart = ViewBindings.findChildViewById(rootView, id);
      if (forYouPieChart == null) {
        break missingId;
      }

      id = R.id.for_you_pie_view;
      ConstraintLayout forYouPieView = ViewBindings.findChildViewById(rootView, id);
      if (forYouPieView == null) {
        break missingId;
      }

      id = R.id.for_you_title;
      PPTextView forYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (forYouTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CardView, even when
      // all ten children were found.
      return new ViewOrderForYouBinding((CardView) rootView, couponWalletText, forYouCardBal,
          forYouCardBalValue, forYouCardPending, forYouCardPendingValue, forYouImage, forYouItem,
          forYouPieChart, forYouPieView, forYouTitle);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.evleza.production:id/for_you_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
