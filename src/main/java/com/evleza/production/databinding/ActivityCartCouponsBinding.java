/*
 * Binds the cart coupons layout. bind requires three ids in this order: an included generic
 * toolbar, a FrameLayout container and a ProgressBar. It wraps the toolbar in
 * ToolbarGenericBinding and returns an instance holding all three. If any is missing, the first
 * absent id is named in a NullPointerException. inflate loads R.layout.activity_cart_coupons and
 * delegates to bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

/**
 * A public final field per required view; instances exist only via bind, so none of these is ever
 * null.
 */
public final class ActivityCartCouponsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a nested binding because the id refers to an included toolbar layout.
   */
  @NonNull
  public final ToolbarGenericBinding cartCouponsToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar noCartCouponLoading;

  private ActivityCartCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarGenericBinding cartCouponsToolbar, @NonNull FrameLayout container,
      @NonNull ProgressBar noCartCouponLoading) {
    this.rootView = rootView;
    this.cartCouponsToolbar = cartCouponsToolbar;
    this.container = container;
    this.noCartCouponLoading = noCartCouponLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so the same bind path runs whether or not a parent is given;
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cart_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartCouponsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cart_coupons_toolbar;
      // Found as a plain View because it is the root of an include; its contents are resolved by
      // ToolbarGenericBinding.bind.
      View cartCouponsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cartCouponsToolbar == null) {
        break missingId;
      }
      ToolbarGenericBinding binding_cartCouponsToolbar = ToolbarGenericBinding.bind(cartCouponsToolbar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checked last, so a layout missing both container and this progress bar reports container.
      id = R.id.no_cart_coupon_loading;
      ProgressBar noCartCouponLoading = ViewBindings.findChildViewById(rootView, id);
      if (noCartCouponLoading == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityCartCouponsBinding((ConstraintLayout) rootView, binding_cartCouponsToolbar,
          container, noCartCouponLoading);
    }
    // Only the break path arrives here; the resource name of the failing id becomes the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
