/*
 * Inflates the fragment_club_coupons layout and resolves seven descendant views into final typed
 * fields. Both inflate overloads funnel into bind, which can also wrap an already-inflated view
 * and is the only caller of the private constructor. bind looks each id up in a fixed order and
 * throws a NullPointerException naming the first one missing, so a returned binding has no null
 * fields. The root must be a ConstraintLayout and is reachable only through getRoot, as no public
 * field refers to it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentClubCouponsBinding implements ViewBinding {
  /**
   * Outermost view; private, so getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout couponListContainer;

  @NonNull
  public final ProgressBar couponLoading;

  @NonNull
  public final RecyclerView couponRecyclerview;

  @NonNull
  public final ConstraintLayout couponTopBanner;

  @NonNull
  public final PPTextView couponTopBannerLine1;

  @NonNull
  public final PPTextView couponTopBannerLine2;

  @NonNull
  public final AppCompatImageView couponTopBannerScanImage;

  /**
   * Private; reached only from bind once every view is non-null.
   */
  private FragmentClubCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout couponListContainer, @NonNull ProgressBar couponLoading,
      @NonNull RecyclerView couponRecyclerview, @NonNull ConstraintLayout couponTopBanner,
      @NonNull PPTextView couponTopBannerLine1, @NonNull PPTextView couponTopBannerLine2,
      @NonNull AppCompatImageView couponTopBannerScanImage) {
    this.rootView = rootView;
    this.couponListContainer = couponListContainer;
    this.couponLoading = couponLoading;
    this.couponRecyclerview = couponRecyclerview;
    this.couponTopBanner = couponTopBanner;
    this.couponTopBannerLine1 = couponTopBannerLine1;
    this.couponTopBannerLine2 = couponTopBannerLine2;
    this.couponTopBannerScanImage = couponTopBannerScanImage;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root starts without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches: with true the inflater would return the parent, and bind would
    // search and cast that instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_club_coupons, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only coupon_top_banner_line2 is absent, the first five lookups pass, id then holds
   * coupon_top_banner_line2, and the message names it.
   */
  @NonNull
  public static FragmentClubCouponsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.coupon_list_container;
      // findChildViewById returns null for a rootView that is not a ViewGroup, so such a view
      // fails on this first id.
      ConstraintLayout couponListContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponListContainer == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_loading;
      ProgressBar couponLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (couponLoading == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_recyclerview;
      RecyclerView couponRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (couponRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_top_banner;
      ConstraintLayout couponTopBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponTopBanner == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_top_banner_line1;
      PPTextView couponTopBannerLine1 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (couponTopBannerLine1 == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_top_banner_line2;
      PPTextView couponTopBannerLine2 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (couponTopBannerLine2 == null) {
        break missingId;
      }

      id = R.ViewIds.coupon_top_banner_scan_image;
      AppCompatImageView couponTopBannerScanImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (couponTopBannerScanImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after all
      // seven lookups pass.
      return new FragmentClubCouponsBinding((ConstraintLayout) rootView, couponListContainer,
          couponLoading, couponRecyclerview, couponTopBanner, couponTopBannerLine1,
          couponTopBannerLine2, couponTopBannerScanImage);
    }
    // getResourceName converts the failing id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
