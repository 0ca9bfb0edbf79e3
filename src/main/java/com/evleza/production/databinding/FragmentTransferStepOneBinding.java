/*
 * Binds the first transfer-step layout: two validating input fields and a text view, under a
 * ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind resolves
 * the three children in order and either constructs the binding or throws, naming the id that was
 * missing.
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
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTransferStepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The gift-card and PIN fields share the ValidationEditText type, so only their ids in bind tell
   * them apart.
   */
  @NonNull
  public final ValidationEditText transferGiftCardNumber;

  @NonNull
  public final ValidationEditText transferPinNumber;

  @NonNull
  public final PPTextView transferStep1Text;

  /**
   * Private so bind is the only caller. The two ValidationEditText parameters are adjacent, so
   * reversing them in bind's call would compile and swap the gift-card and PIN fields.
   */
  private FragmentTransferStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationEditText transferGiftCardNumber,
      @NonNull ValidationEditText transferPinNumber, @NonNull PPTextView transferStep1Text) {
    this.rootView = rootView;
    this.transferGiftCardNumber = transferGiftCardNumber;
    this.transferPinNumber = transferPinNumber;
    this.transferStep1Text = transferStep1Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies LayoutParams; attaching then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup breaks out of the labeled block with id still set. For example, if
   * transfer_gift_card_number resolves but transfer_pin_number does not, the second break leaves
   * id at R.ViewIds.transfer_pin_number.
   */
  @NonNull
  public static FragmentTransferStepOneBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.transfer_gift_card_number;
      ValidationEditText transferGiftCardNumber = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (transferGiftCardNumber == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_pin_number;
      ValidationEditText transferPinNumber = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (transferPinNumber == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_step_1_text;
      PPTextView transferStep1Text = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStep1Text == null) {
        break missingId;
      }

      // Root is cast to ConstraintLayout only after all three children are found.
      return new FragmentTransferStepOneBinding((ConstraintLayout) rootView, transferGiftCardNumber,
          transferPinNumber, transferStep1Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
