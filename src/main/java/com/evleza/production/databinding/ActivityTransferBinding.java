/*
 * Binds the transfer screen's layout to typed view references, including a history header and a
 * toolbar that are bound as nested layouts. inflate creates activity_transfer, optionally adds it
 * to a parent, and passes the root to bind. bind checks seven IDs in order and wraps each include
 * in its own binding. It then returns the assembled object, or throws naming the first ID that has
 * no matching view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPLoaderButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds LayoutHistoryHeaderBinding rather than a view, since bind runs that class's bind on the
   * included header.
   */
  @NonNull
  public final LayoutHistoryHeaderBinding clubInfoLayout;

  /**
   * The field name drops the doubled underscore in its ID, redeem_balance_info_labels__layout. The
   * layout must declare the ID with both underscores for the lookup to succeed.
   */
  @NonNull
  public final LinearLayout redeemBalanceInfoLabelsLayout;

  @NonNull
  public final RelativeLayout redeemBalanceInfoLayout;

  @NonNull
  public final PPLoaderButton transferButton;

  @NonNull
  public final RelativeLayout transferButtonLayout;

  @NonNull
  public final FrameLayout transferFragment;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding transferToolbar;

  private ActivityTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHistoryHeaderBinding clubInfoLayout,
      @NonNull LinearLayout redeemBalanceInfoLabelsLayout,
      @NonNull RelativeLayout redeemBalanceInfoLayout, @NonNull PPLoaderButton transferButton,
      @NonNull RelativeLayout transferButtonLayout, @NonNull FrameLayout transferFragment,
      @NonNull ToolbarGenericNoCheckoutBinding transferToolbar) {
    this.rootView = rootView;
    this.clubInfoLayout = clubInfoLayout;
    this.redeemBalanceInfoLabelsLayout = redeemBalanceInfoLabelsLayout;
    this.redeemBalanceInfoLayout = redeemBalanceInfoLayout;
    this.transferButton = transferButton;
    this.transferButtonLayout = transferButtonLayout;
    this.transferFragment = transferFragment;
    this.transferToolbar = transferToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then calls addView itself, so bind receives the layout root.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the block breaks out it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.club_info_layout;
      View clubInfoLayout = ViewBindings.findChildViewById(rootView,  R.id.club_info_layout);
      if (clubInfoLayout == null) {
        break missingId;
      }
      // The nested bind can throw for children missing from the header include before the
      // remaining lookups here run.
      LayoutHistoryHeaderBinding binding_clubInfoLayout = LayoutHistoryHeaderBinding.bind(clubInfoLayout);

      // This lookup depends on the exact doubled-underscore ID. If the layout spelled it with one
      // underscore, the break would report this name.
      id = R.id.redeem_balance_info_labels__layout;
      LinearLayout redeemBalanceInfoLabelsLayout = ViewBindings.findChildViewById(rootView,  R.id.redeem_balance_info_labels__layout);
      if (redeemBalanceInfoLabelsLayout == null) {
        break missingId;
      }

      id = R.id.redeem_balance_info_layout;
      RelativeLayout redeemBalanceInfoLayout = ViewBindings.findChildViewById(rootView,  R.id.redeem_balance_info_layout);
      if (redeemBalanceInfoLayout == null) {
        break missingId;
      }

      id = R.id.transfer_button;
      PPLoaderButton transferButton = ViewBindings.findChildViewById(rootView,  R.id.transfer_button);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.transfer_button_layout;
      RelativeLayout transferButtonLayout = ViewBindings.findChildViewById(rootView,  R.id.transfer_button_layout);
      if (transferButtonLayout == null) {
        break missingId;
      }

      id = R.id.transfer_fragment;
      FrameLayout transferFragment = ViewBindings.findChildViewById(rootView,  R.id.transfer_fragment);
      if (transferFragment == null) {
        break missingId;
      }

      id = R.id.transfer_toolbar;
      View transferToolbar = ViewBindings.findChildViewById(rootView,  R.id.transfer_toolbar);
      if (transferToolbar == null) {
        break missingId;
      }
      // The second nested binding is created last, after every plain view has already been found.
      ToolbarGenericNoCheckoutBinding binding_transferToolbar = ToolbarGenericNoCheckoutBinding.bind(transferToolbar);

      // Assumes the layout root is a ConstraintLayout. Any other root type raises
      // ClassCastException instead of the missing-view error.
      return new ActivityTransferBinding((ConstraintLayout) rootView, binding_clubInfoLayout,
          redeemBalanceInfoLabelsLayout, redeemBalanceInfoLayout, transferButton,
          transferButtonLayout, transferFragment, binding_transferToolbar);
    }
    // Runs only after a break and converts the saved ID to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
