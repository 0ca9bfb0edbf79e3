/*
 * Binds the loyalty no-coupon view: a ConstraintLayout root holding an add-coupon PPButton, an
 * AppCompatImageView and two PPTextViews. Both inflate variants end in bind. bind looks up the
 * four children in a fixed order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the first missing ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutLoyaltyNoCouponViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The button child, resolved first in bind.
   */
  public final PPButton addCouponButton;

  /**
   * Field named exactly as its ID circleImageView2.
   */
  public final AppCompatImageView circleImageView2;

  public final PPTextView noCouponDetail;

  public final PPTextView noCouponTitle;

  private LayoutLoyaltyNoCouponViewBinding(ConstraintLayout rootView,
      PPButton addCouponButton, AppCompatImageView circleImageView2,
      PPTextView noCouponDetail, PPTextView noCouponTitle) {
    this.rootView = rootView;
    this.addCouponButton = addCouponButton;
    this.circleImageView2 = circleImageView2;
    this.noCouponDetail = noCouponDetail;
    this.noCouponTitle = noCouponTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the returned root is detached and has no layout params from a parent.
   */
  public static LayoutLoyaltyNoCouponViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoyaltyNoCouponViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot keeps root pointing at the inflated layout rather than parent. The
    // explicit addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_loyalty_no_coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoyaltyNoCouponViewBinding bind(View rootView) {
    int id;
    missingId: {
      // id tracks the view being checked, so a break reports that view. For example, if only
      // no_coupon_title is missing, the first three lookups pass and id ends at no_coupon_title.
      id = R.ViewIds.add_coupon_button;
      PPButton addCouponButton = (PPButton) ViewBindings.findChildViewById(rootView, R.ViewIds.add_coupon_button);
      if (addCouponButton == null) {
        break missingId;
      }

      // Cast to AppCompatImageView, because findChildViewById returns a plain View.
      id = R.ViewIds.circleImageView2;
      AppCompatImageView circleImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.circleImageView2);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.ViewIds.no_coupon_detail;
      PPTextView noCouponDetail = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.no_coupon_detail);
      if (noCouponDetail == null) {
        break missingId;
      }

      id = R.ViewIds.no_coupon_title;
      PPTextView noCouponTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.no_coupon_title);
      if (noCouponTitle == null) {
        break missingId;
      }

      // Reached only with all four lookups non-null. The root cast requires a ConstraintLayout
      // root.
      return new LayoutLoyaltyNoCouponViewBinding((ConstraintLayout) rootView, addCouponButton,
          circleImageView2, noCouponDetail, noCouponTitle);
    }
    // Turns the int ID into a resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
