/*
 * Binds the payment selection layout to typed fields. inflate builds the tree from
 * R.layout.activity_payment_select and passes its root to bind. bind looks up the add button,
 * bottom bar and list, then wraps the two included layouts before constructing the instance. A
 * missing id ends in a NullPointerException naming that view, so a constructed binding always has
 * all five children set.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton paymentAdd;

  @NonNull
  public final LinearLayout paymentBottom;

  @NonNull
  public final RecyclerView paymentList;

  /**
   * Typed binding of an included layout rather than a view. Its root is the view found under
   * payment_loading, and paymentToolbar follows the same pattern.
   */
  @NonNull
  public final LayoutGenericLoaderOverlayBinding paymentLoading;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding paymentToolbar;

  /**
   * Only bind calls this, after finding all five children, so every field holds a non-null value.
   */
  private ActivityPaymentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton paymentAdd, @NonNull LinearLayout paymentBottom,
      @NonNull RecyclerView paymentList, @NonNull LayoutGenericLoaderOverlayBinding paymentLoading,
      @NonNull ToolbarGenericNoCheckoutBinding paymentToolbar) {
    this.rootView = rootView;
    this.paymentAdd = paymentAdd;
    this.paymentBottom = paymentBottom;
    this.paymentList = paymentList;
    this.paymentLoading = paymentLoading;
    this.paymentToolbar = paymentToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly. The
   * view is always inflated unattached first so that bind receives the layout root and not the
   * parent.
   */
  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.payment_add;
      PPButton paymentAdd = ViewBindings.findChildViewById(rootView, id);
      if (paymentAdd == null) {
        break missingId;
      }

      id = R.id.payment_bottom;
      LinearLayout paymentBottom = ViewBindings.findChildViewById(rootView, id);
      if (paymentBottom == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_loading;
      // Included layouts are found as plain View and then wrapped in their binding, as
      // payment_toolbar is below.
      View paymentLoading = ViewBindings.findChildViewById(rootView, id);
      if (paymentLoading == null) {
        break missingId;
      }
      LayoutGenericLoaderOverlayBinding binding_paymentLoading = LayoutGenericLoaderOverlayBinding.bind(paymentLoading);

      id = R.id.payment_toolbar;
      View paymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar == null) {
        break missingId;
      }
      ToolbarGenericNoCheckoutBinding binding_paymentToolbar = ToolbarGenericNoCheckoutBinding.bind(paymentToolbar);

      // The cast to ConstraintLayout runs after all lookups, so a root of another class fails with
      // ClassCastException only once every child was found.
      return new ActivityPaymentSelectBinding((ConstraintLayout) rootView, paymentAdd,
          paymentBottom, paymentList, binding_paymentLoading, binding_paymentToolbar);
    }
    // Reached only by a break. The message carries the full resource name of the missing view, for
    // example "com.evleza.production:id/payment_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
