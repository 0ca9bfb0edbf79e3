/*
 * Wraps the loyalty benefits layout: one AppCompatImageView and three PPTextView children under a
 * ConstraintLayout root. inflate creates the views and hands the root to bind. bind resolves every
 * child by ID or throws a NullPointerException that carries the resource name of the first child
 * not found. Callers can also pass an already inflated view straight to bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutLoyaltyBenefitsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The only image child. The other three fields are text views.
   */
  public final AppCompatImageView benefitsIcon;

  public final PPTextView detail;

  public final PPTextView heading;

  public final PPTextView redeem;

  private LayoutLoyaltyBenefitsBinding(ConstraintLayout rootView,
      AppCompatImageView benefitsIcon, PPTextView detail,
      PPTextView heading, PPTextView redeem) {
    this.rootView = rootView;
    this.benefitsIcon = benefitsIcon;
    this.detail = detail;
    this.heading = heading;
    this.redeem = redeem;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back unattached and with no parent-based
   * layout params.
   */
  public static LayoutLoyaltyBenefitsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoyaltyBenefitsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent even though attachToRoot is false. Attaching happens
    // separately below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_loyalty_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoyaltyBenefitsBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order is icon, detail, heading, redeem. When several views are missing, only
      // the earliest one in this order is reported.
      id = R.ViewIds.benefits_icon;
      AppCompatImageView benefitsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.benefits_icon);
      if (benefitsIcon == null) {
        break missingId;
      }

      id = R.ViewIds.detail;
      PPTextView detail = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.detail);
      if (detail == null) {
        break missingId;
      }

      id = R.ViewIds.heading;
      PPTextView heading = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.heading);
      if (heading == null) {
        break missingId;
      }

      id = R.ViewIds.redeem;
      PPTextView redeem = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.redeem);
      if (redeem == null) {
        break missingId;
      }

      // All four children are non-null at this point, so the returned binding never holds a null
      // field.
      return new LayoutLoyaltyBenefitsBinding((ConstraintLayout) rootView, benefitsIcon, detail,
          heading, redeem);
    }
    // Reached only through a break, with id holding the ID of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
