/*
 * Binds the layout for editing a saved payment method that is neither a credit card nor a meal
 * card. The layout shows an item row with an icon, a type label and a title, a default switch, a
 * delete button and a progress bar. inflate builds the layout and passes its root to bind. bind
 * looks up seven children by ID, throwing for the first one that is missing, and takes
 * productRowCell from the root itself.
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

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPSwitch;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentEditOthercardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton deletePaymentPaypalButton;

  @NonNull
  public final ProgressBar paymentOtherEditProgress;

  @NonNull
  public final ConstraintLayout paymentOtherItem;

  @NonNull
  public final AppCompatImageView paymentOtherItemIcon;

  @NonNull
  public final PPTextView paymentOtherItemType;

  @NonNull
  public final PPTextView paymentOtherItemTypeTitle;

  @NonNull
  public final PPSwitch paymentOtherSetDefaultSwitch;

  /**
   * The same object as rootView; it is set from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout productRowCell;

  /**
   * Private and called only from bind, which passes the root twice: once as rootView and once as
   * productRowCell.
   */
  private FragmentPaymentEditOthercardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton deletePaymentPaypalButton,
      @NonNull ProgressBar paymentOtherEditProgress,
      @NonNull ConstraintLayout paymentOtherItem,
      @NonNull AppCompatImageView paymentOtherItemIcon,
      @NonNull PPTextView paymentOtherItemType,
      @NonNull PPTextView paymentOtherItemTypeTitle,
      @NonNull PPSwitch paymentOtherSetDefaultSwitch,
      @NonNull ConstraintLayout productRowCell) {
    this.rootView = rootView;
    this.deletePaymentPaypalButton = deletePaymentPaypalButton;
    this.paymentOtherEditProgress = paymentOtherEditProgress;
    this.paymentOtherItem = paymentOtherItem;
    this.paymentOtherItemIcon = paymentOtherItemIcon;
    this.paymentOtherItemType = paymentOtherItemType;
    this.paymentOtherItemTypeTitle = paymentOtherItemTypeTitle;
    this.paymentOtherSetDefaultSwitch = paymentOtherSetDefaultSwitch;
    this.productRowCell = productRowCell;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentEditOthercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentEditOthercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attaching happens below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_edit_othercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentEditOthercardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that returned null.
    // The lookup order decides which ID is reported when more than one is missing.
    missingId: {
      id = R.id.delete_payment_paypal_button;
      PPButton deletePaymentPaypalButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentPaypalButton == null) {
        break missingId;
      }

      id = R.id.payment_other_edit_progress;
      ProgressBar paymentOtherEditProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherEditProgress == null) {
        break missingId;
      }

      id = R.id.payment_other_item;
      ConstraintLayout paymentOtherItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherItem == null) {
        break missingId;
      }

      id = R.id.payment_other_item_icon;
      // The icon must be an AppCompatImageView; a view of another type under this ID throws
      // ClassCastException from the cast.
      AppCompatImageView paymentOtherItemIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherItemIcon == null) {
        break missingId;
      }

      id = R.id.payment_other_item_type;
      PPTextView paymentOtherItemType = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherItemType == null) {
        break missingId;
      }

      id = R.id.payment_other_item_type_title;
      PPTextView paymentOtherItemTypeTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherItemTypeTitle == null) {
        break missingId;
      }

      id = R.id.payment_other_set_default_switch;
      PPSwitch paymentOtherSetDefaultSwitch = (PPSwitch) ViewBindings.findChildViewById(rootView, id);
      if (paymentOtherSetDefaultSwitch == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and never matches the root itself, so the
      // root's own view is cast directly instead of looked up. This line needs no null check and
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout productRowCell = (ConstraintLayout) rootView;

      // Reached only after all seven lookups return non-null views.
      return new FragmentPaymentEditOthercardBinding((ConstraintLayout) rootView,
          deletePaymentPaypalButton, paymentOtherEditProgress, paymentOtherItem,
          paymentOtherItemIcon, paymentOtherItemType, paymentOtherItemTypeTitle,
          paymentOtherSetDefaultSwitch, productRowCell);
    }
    // Turns the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
