/*
 * Inflates the fragment_club_empty_coupon layout and resolves five descendant views into final
 * typed fields. Each inflate overload ends in bind, which also works on a view inflated elsewhere
 * and is the only caller of the private constructor. A missing id stops bind with a
 * NullPointerException naming that resource. The root must be a ConstraintLayout and is exposed
 * only by getRoot.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentClubEmptyCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's PPButton; bind casts to it, so a different class at this id throws
   * ClassCastException.
   */
  @NonNull
  public final PPButton addCouponButton;

  @NonNull
  public final AppCompatImageView circleImageView2;

  @NonNull
  public final ConstraintLayout emptyCouponContainer;

  @NonNull
  public final PPTextView noCouponDetail;

  @NonNull
  public final PPTextView noCouponTitle;

  /**
   * Private; only bind calls it, after all five lookups succeed.
   */
  private FragmentClubEmptyCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton addCouponButton, @NonNull AppCompatImageView circleImageView2,
      @NonNull ConstraintLayout emptyCouponContainer, @NonNull PPTextView noCouponDetail,
      @NonNull PPTextView noCouponTitle) {
    this.rootView = rootView;
    this.addCouponButton = addCouponButton;
    this.circleImageView2 = circleImageView2;
    this.emptyCouponContainer = emptyCouponContainer;
    this.noCouponDetail = noCouponDetail;
    this.noCouponTitle = noCouponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubEmptyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubEmptyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since with true the inflater returns the parent and bind
    // would cast the wrong view; attaching happens below instead.
    View root = inflater.inflate(R.layout.fragment_club_empty_coupon, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: a layout missing both no_coupon_detail and no_coupon_title
   * reports no_coupon_detail, which is checked first.
   */
  @NonNull
  public static FragmentClubEmptyCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.add_coupon_button;
      // findChildViewById searches only descendants and returns null when rootView is not a
      // ViewGroup.
      PPButton addCouponButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (addCouponButton == null) {
        break missingId;
      }

      id = R.ViewIds.circleImageView2;
      AppCompatImageView circleImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.ViewIds.empty_coupon_container;
      ConstraintLayout emptyCouponContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyCouponContainer == null) {
        break missingId;
      }

      id = R.ViewIds.no_coupon_detail;
      PPTextView noCouponDetail = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (noCouponDetail == null) {
        break missingId;
      }

      id = R.ViewIds.no_coupon_title;
      PPTextView noCouponTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (noCouponTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // passes.
      return new FragmentClubEmptyCouponBinding((ConstraintLayout) rootView, addCouponButton,
          circleImageView2, emptyCouponContainer, noCouponDetail, noCouponTitle);
    }
    // getResourceName gives the failing id's package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
