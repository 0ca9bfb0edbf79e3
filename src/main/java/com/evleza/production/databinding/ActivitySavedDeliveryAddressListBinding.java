/*
 * Binds the saved delivery address list screen under a ConstraintLayout root: an add button, a
 * bottom LinearLayout, the address RecyclerView, a loading ProgressBar, and an included toolbar
 * that has its own ToolbarGenericNoCheckoutBinding. inflate inflates the layout and passes the
 * root to bind. bind finds the five children in a fixed order and either returns the complete
 * binding or throws an exception naming the first absent ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ActivitySavedDeliveryAddressListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton addressAdd;

  @NonNull
  public final LinearLayout addressBottom;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ProgressBar addressLoading;

  /**
   * This is the included toolbar's binding rather than the toolbar view, and its children are
   * reached through it.
   */
  @NonNull
  public final ToolbarGenericNoCheckoutBinding addressToolbar;

  private ActivitySavedDeliveryAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton addressAdd, @NonNull LinearLayout addressBottom,
      @NonNull RecyclerView addressList, @NonNull ProgressBar addressLoading,
      @NonNull ToolbarGenericNoCheckoutBinding addressToolbar) {
    this.rootView = rootView;
    this.addressAdd = addressAdd;
    this.addressBottom = addressBottom;
    this.addressList = addressList;
    this.addressLoading = addressLoading;
    this.addressToolbar = addressToolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedDeliveryAddressListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedDeliveryAddressListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, which bind needs,
    // while parent only supplies layout params. Passing attachToParent as true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_saved_delivery_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedDeliveryAddressListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the throw below while id is still set. For example, if both
    // address_list and address_toolbar are missing, address_list is reported because it is looked
    // up earlier.
    missingId: {
      id = R.id.address_add;
      PPButton addressAdd = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (addressAdd == null) {
        break missingId;
      }

      id = R.id.address_bottom;
      LinearLayout addressBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBottom == null) {
        break missingId;
      }

      id = R.id.address_list;
      RecyclerView addressList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.address_loading;
      ProgressBar addressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (addressLoading == null) {
        break missingId;
      }

      id = R.id.address_toolbar;
      View addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }
      // Built last, only after the toolbar view has been found, so every plain view has already
      // been checked before the nested bind runs.
      ToolbarGenericNoCheckoutBinding binding_addressToolbar = ToolbarGenericNoCheckoutBinding.bind(addressToolbar);

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySavedDeliveryAddressListBinding((ConstraintLayout) rootView, addressAdd,
          addressBottom, addressList, addressLoading, binding_addressToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
