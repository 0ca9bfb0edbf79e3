/*
 * Turns the activity_coupon_detail layout into typed references for a coupon screen: buttons,
 * texts, a barcode image and its containers, a constraint Group, a progress bar, a toolbar include
 * and a photo-placeholder include. The inflate overloads create the tree and pass it to bind. bind
 * resolves twenty required views one after another in alphabetical ID order, stops at the first
 * absent one and throws with its resource name. Two of the views are includes, found as plain
 * Views and wrapped in their own binding classes; the rest are cast directly to their declared
 * types.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once in the private constructor, so the binding cannot be
 * repointed at other views; only bind creates instances.
 */
public final class ActivityCouponDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PPButton addCouponButton;

  public final PPButton addCouponToCartButton;

  public final PPTextView barcodeBottomText;

  public final AppCompatImageView barcodeImg;

  public final ConstraintLayout barcodeImgLayout;

  public final PPTextView barcodeImgTitle;

  public final ConstraintLayout couponBarcodeLayout;

  /**
   * Wraps the coupon_detail_toolbar include; its inner views are reached through this nested
   * binding rather than directly.
   */
  public final ToolbarGenericBinding couponDetailToolbar;

  public final PPTextView couponItemContent;

  /**
   * Wraps the coupon_item_empty_image include in ViewPhotoNotAvailableBinding; like the toolbar,
   * this field is a nested binding, not a View.
   */
  public final ViewPhotoNotAvailableBinding couponItemEmptyImage;

  public final PPTextView couponItemExpiry;

  public final AppCompatImageView couponItemImage;

  public final PPTextView couponItemTag;

  public final PPTextView couponItemTitle;

  /**
   * A ConstraintLayout Group, which applies its visibility and elevation to the views it
   * references; bind requires it like any other view.
   */
  public final Group couponSingleUseButtonGroup;

  public final ConstraintLayout couponTopLayout;

  public final ConstraintLayout coupondetailBottomButtonLayout;

  public final ProgressBar loadingProgressbar;

  public final PPButton removeCouponButton;

  public final PPButton scanCouponButton;

  private ActivityCouponDetailBinding(ConstraintLayout rootView,
      PPButton addCouponButton, PPButton addCouponToCartButton,
      PPTextView barcodeBottomText, AppCompatImageView barcodeImg,
      ConstraintLayout barcodeImgLayout, PPTextView barcodeImgTitle,
      ConstraintLayout couponBarcodeLayout,
      ToolbarGenericBinding couponDetailToolbar, PPTextView couponItemContent,
      ViewPhotoNotAvailableBinding couponItemEmptyImage,
      PPTextView couponItemExpiry, AppCompatImageView couponItemImage,
      PPTextView couponItemTag, PPTextView couponItemTitle,
      Group couponSingleUseButtonGroup, ConstraintLayout couponTopLayout,
      ConstraintLayout coupondetailBottomButtonLayout,
      ProgressBar loadingProgressbar, PPButton removeCouponButton,
      PPButton scanCouponButton) {
    // Arguments are stored in the order bind passes them. Several share a type (PPButton,
    // PPTextView, ConstraintLayout), so swapping two of them in the call would still compile but
    // bind the wrong view.
    this.rootView = rootView;
    this.addCouponButton = addCouponButton;
    this.addCouponToCartButton = addCouponToCartButton;
    this.barcodeBottomText = barcodeBottomText;
    this.barcodeImg = barcodeImg;
    this.barcodeImgLayout = barcodeImgLayout;
    this.barcodeImgTitle = barcodeImgTitle;
    this.couponBarcodeLayout = couponBarcodeLayout;
    this.couponDetailToolbar = couponDetailToolbar;
    this.couponItemContent = couponItemContent;
    this.couponItemEmptyImage = couponItemEmptyImage;
    this.couponItemExpiry = couponItemExpiry;
    this.couponItemImage = couponItemImage;
    this.couponItemTag = couponItemTag;
    this.couponItemTitle = couponItemTitle;
    this.couponSingleUseButtonGroup = couponSingleUseButtonGroup;
    this.couponTopLayout = couponTopLayout;
    this.coupondetailBottomButtonLayout = coupondetailBottomButtonLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.removeCouponButton = removeCouponButton;
    this.scanCouponButton = scanCouponButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no container to build params
   * from, and the view is left unattached.
   */
  public static ActivityCouponDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCouponDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the inflated root rather than parent,
    // which bind needs; attachToParent is honored afterward through addView.
    View root = inflater.inflate(R.layout.activity_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated activity_coupon_detail tree and either returns a
   * complete binding or throws NullPointerException naming the first missing child.
   */
  public static ActivityCouponDetailBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, so when several views are missing, only the first in
      // that order is reported.
      id = R.id.add_coupon_button;
      PPButton addCouponButton = (PPButton) ViewBindings.findChildViewById(rootView, R.id.add_coupon_button);
      if (addCouponButton == null) {
        break missingId;
      }

      id = R.id.add_coupon_to_cart_button;
      PPButton addCouponToCartButton = (PPButton) ViewBindings.findChildViewById(rootView, R.id.add_coupon_to_cart_button);
      if (addCouponToCartButton == null) {
        break missingId;
      }

      id = R.id.barcode_bottom_text;
      PPTextView barcodeBottomText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.barcode_bottom_text);
      if (barcodeBottomText == null) {
        break missingId;
      }

      id = R.id.barcode_img;
      AppCompatImageView barcodeImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.barcode_img);
      if (barcodeImg == null) {
        break missingId;
      }

      id = R.id.barcode_img_layout;
      ConstraintLayout barcodeImgLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.barcode_img_layout);
      if (barcodeImgLayout == null) {
        break missingId;
      }

      id = R.id.barcode_img_title;
      PPTextView barcodeImgTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.barcode_img_title);
      if (barcodeImgTitle == null) {
        break missingId;
      }

      id = R.id.coupon_barcode_layout;
      ConstraintLayout couponBarcodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_barcode_layout);
      if (couponBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.coupon_detail_toolbar;
      // The include is fetched as a plain View because only its root is needed here. Its null
      // check comes before wrapping, so a missing include is reported as coupon_detail_toolbar.
      View couponDetailToolbar = ViewBindings.findChildViewById(rootView, R.id.coupon_detail_toolbar);
      if (couponDetailToolbar == null) {
        break missingId;
      }
      ToolbarGenericBinding binding_couponDetailToolbar = ToolbarGenericBinding.bind(couponDetailToolbar);

      id = R.id.coupon_item_content;
      PPTextView couponItemContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_content);
      if (couponItemContent == null) {
        break missingId;
      }

      id = R.id.coupon_item_empty_image;
      View couponItemEmptyImage = ViewBindings.findChildViewById(rootView, R.id.coupon_item_empty_image);
      if (couponItemEmptyImage == null) {
        break missingId;
      }
      ViewPhotoNotAvailableBinding binding_couponItemEmptyImage = ViewPhotoNotAvailableBinding.bind(couponItemEmptyImage);

      id = R.id.coupon_item_expiry;
      PPTextView couponItemExpiry = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_expiry);
      if (couponItemExpiry == null) {
        break missingId;
      }

      id = R.id.coupon_item_image;
      AppCompatImageView couponItemImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_image);
      if (couponItemImage == null) {
        break missingId;
      }

      id = R.id.coupon_item_tag;
      PPTextView couponItemTag = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_tag);
      if (couponItemTag == null) {
        break missingId;
      }

      id = R.id.coupon_item_title;
      PPTextView couponItemTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_title);
      if (couponItemTitle == null) {
        break missingId;
      }

      id = R.id.coupon_single_use_button_group;
      // Casting to the androidx Group means a view of another type with this ID fails with
      // ClassCastException, not with the missing-view message.
      Group couponSingleUseButtonGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.coupon_single_use_button_group);
      if (couponSingleUseButtonGroup == null) {
        break missingId;
      }

      id = R.id.coupon_top_layout;
      ConstraintLayout couponTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_top_layout);
      if (couponTopLayout == null) {
        break missingId;
      }

      id = R.id.coupondetail_bottom_button_layout;
      ConstraintLayout coupondetailBottomButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.coupondetail_bottom_button_layout);
      if (coupondetailBottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      // The cast is to the framework ProgressBar, so any subclass placed in the layout under this
      // ID also passes.
      ProgressBar loadingProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progressbar);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.remove_coupon_button;
      PPButton removeCouponButton = (PPButton) ViewBindings.findChildViewById(rootView, R.id.remove_coupon_button);
      if (removeCouponButton == null) {
        break missingId;
      }

      id = R.id.scan_coupon_button;
      PPButton scanCouponButton = (PPButton) ViewBindings.findChildViewById(rootView, R.id.scan_coupon_button);
      if (scanCouponButton == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all twenty lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ActivityCouponDetailBinding((ConstraintLayout) rootView, addCouponButton,
          addCouponToCartButton, barcodeBottomText, barcodeImg, barcodeImgLayout, barcodeImgTitle,
          couponBarcodeLayout, binding_couponDetailToolbar, couponItemContent,
          binding_couponItemEmptyImage, couponItemExpiry, couponItemImage, couponItemTag,
          couponItemTitle, couponSingleUseButtonGroup, couponTopLayout,
          coupondetailBottomButtonLayout, loadingProgressbar, removeCouponButton, scanCouponButton);
    }
    // id still holds the last assigned ID. A layout lacking coupon_item_tag therefore yields a
    // message like Missing required view with ID: <package>:id/coupon_item_tag, since
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
