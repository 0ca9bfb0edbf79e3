/*
 * Binds one coupon row from view_coupon_list_item: a ConstraintLayout root holding text views for
 * content, expiry, tag and title, two images, an inner ConstraintLayout and a nested
 * ViewPhotoNotAvailableBinding. The inflate overloads build the row detached, optionally add it to
 * a parent, and pass the root to bind. bind finds eight children in a fixed order. It binds the
 * coupon_item_empty_image child through ViewPhotoNotAvailableBinding.bind as soon as that child is
 * found, and it throws naming the first ID that is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCouponListItemBinding {
  /**
   * The outer row root; this is a different view from couponviewLayout, which is a child found by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView couponItemContent;

  @NonNull
  public final AppCompatImageView couponItemDottedImage;

  /**
   * Wraps the coupon_item_empty_image child; its fields come from
   * ViewPhotoNotAvailableBinding.bind run on that view.
   */
  @NonNull
  public final ViewPhotoNotAvailableBinding couponItemEmptyImage;

  @NonNull
  public final PPTextView couponItemExpiry;

  @NonNull
  public final AppCompatImageView couponItemImage;

  @NonNull
  public final PPTextView couponItemTag;

  @NonNull
  public final PPTextView couponItemTitle;

  /**
   * Found by ID beneath the root rather than taken from it, so it is a different ConstraintLayout
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout couponviewLayout;

  private ViewCouponListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView couponItemContent, @NonNull AppCompatImageView couponItemDottedImage,
      @NonNull ViewPhotoNotAvailableBinding couponItemEmptyImage,
      @NonNull PPTextView couponItemExpiry, @NonNull AppCompatImageView couponItemImage,
      @NonNull PPTextView couponItemTag, @NonNull PPTextView couponItemTitle,
      @NonNull ConstraintLayout couponviewLayout) {
    this.rootView = rootView;
    this.couponItemContent = couponItemContent;
    this.couponItemDottedImage = couponItemDottedImage;
    this.couponItemEmptyImage = couponItemEmptyImage;
    this.couponItemExpiry = couponItemExpiry;
    this.couponItemImage = couponItemImage;
    this.couponItemTag = couponItemTag;
    this.couponItemTitle = couponItemTitle;
    this.couponviewLayout = couponviewLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, so root is
    // always the row itself when it reaches bind.
    View root = inflater.inflate(R.layout.view_coupon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponListItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so a null result followed by the break leaves the
    // missing view's ID for the message.
    int id;
    missingId: {
      id = R.id.coupon_item_content;
      PPTextView couponItemContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_content);
      if (couponItemContent == null) {
        break missingId;
      }

      id = R.id.coupon_item_dotted_image;
      AppCompatImageView couponItemDottedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.coupon_item_dotted_image);
      if (couponItemDottedImage == null) {
        break missingId;
      }

      id = R.id.coupon_item_empty_image;
      // Looked up as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View couponItemEmptyImage = ViewBindings.findChildViewById(rootView, R.id.coupon_item_empty_image);
      if (couponItemEmptyImage == null) {
        break missingId;
      }
      // This nested bind runs before expiry, image, tag, title and couponview_layout are checked,
      // so a failure inside it is reported first.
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

      id = R.id.couponview_layout;
      ConstraintLayout couponviewLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.couponview_layout);
      if (couponviewLayout == null) {
        break missingId;
      }

      // The root is cast last, after all eight children and the nested binding have succeeded.
      return new ViewCouponListItemBinding((ConstraintLayout) rootView, couponItemContent,
          couponItemDottedImage, binding_couponItemEmptyImage, couponItemExpiry, couponItemImage,
          couponItemTag, couponItemTitle, couponviewLayout);
    }
    // For example, if only couponview_layout is missing, the first seven lookups pass and the
    // message names couponview_layout.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
