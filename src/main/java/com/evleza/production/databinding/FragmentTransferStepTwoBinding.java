/*
 * Binds the second transfer-step layout: five text views, two ConstraintLayout containers and one
 * button, all under a ConstraintLayout root. Both inflate overloads inflate the layout and pass
 * its root to bind. bind resolves seven children in a fixed order and constructs the binding only
 * when every lookup returns a view. Otherwise it throws, naming the id that failed.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTransferStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView transferStep2AmountText;

  @NonNull
  public final PPTextView transferStep2CardNumber;

  /**
   * Typed as ConstraintLayout because bind casts the found view to that class; a different class
   * under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout transferStep2CardNumberLayout;

  @NonNull
  public final ConstraintLayout transferStep2CardPinLayout;

  @NonNull
  public final PPTextView transferStep2GiftText;

  @NonNull
  public final PPButton transferStep2SelectAmount;

  @NonNull
  public final PPTextView transferStep2Text;

  /**
   * Private so bind, after its null checks, is the only caller. Five parameters are PPTextView and
   * two are ConstraintLayout, so a reordered argument in bind's call would still compile and bind
   * text to the wrong field.
   */
  private FragmentTransferStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView transferStep2AmountText, @NonNull PPTextView transferStep2CardNumber,
      @NonNull ConstraintLayout transferStep2CardNumberLayout,
      @NonNull ConstraintLayout transferStep2CardPinLayout, @NonNull PPTextView transferStep2GiftText,
      @NonNull PPButton transferStep2SelectAmount, @NonNull PPTextView transferStep2Text) {
    this.rootView = rootView;
    this.transferStep2AmountText = transferStep2AmountText;
    this.transferStep2CardNumber = transferStep2CardNumber;
    this.transferStep2CardNumberLayout = transferStep2CardNumberLayout;
    this.transferStep2CardPinLayout = transferStep2CardPinLayout;
    this.transferStep2GiftText = transferStep2GiftText;
    this.transferStep2SelectAmount = transferStep2SelectAmount;
    this.transferStep2Text = transferStep2Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies LayoutParams; the root is attached below only
    // when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_transfer_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and breaks out of the labeled block on null, so the throw names the
   * id of the failed step. For example, if the first three views resolve but
   * transfer_step_2_card_pin_layout does not, id holds that resource and the later lookups never
   * run.
   */
  @NonNull
  public static FragmentTransferStepTwoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.transfer_step_2_amount_text;
      // The cast happens before the null check, so a view with this id but of another class throws
      // ClassCastException rather than the missing-view error.
      PPTextView transferStep2AmountText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2AmountText == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_card_number;
      PPTextView transferStep2CardNumber = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2CardNumber == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_card_number_layout;
      ConstraintLayout transferStep2CardNumberLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2CardNumberLayout == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_card_pin_layout;
      ConstraintLayout transferStep2CardPinLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2CardPinLayout == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_gift_text;
      PPTextView transferStep2GiftText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2GiftText == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_select_amount;
      PPButton transferStep2SelectAmount = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2SelectAmount == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_2_text;
      PPTextView transferStep2Text = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStep2Text == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root is then cast to
      // ConstraintLayout, which fails for any other root class.
      return new FragmentTransferStepTwoBinding((ConstraintLayout) rootView,
          transferStep2AmountText, transferStep2CardNumber, transferStep2CardNumberLayout,
          transferStep2CardPinLayout, transferStep2GiftText, transferStep2SelectAmount,
          transferStep2Text);
    }
    // getResourceName maps the failing int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
