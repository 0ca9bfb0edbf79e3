/*
 * Binds the layout for editing a saved credit card: name and number fields, each with a bottom
 * line view, a default switch, a delete button and a progress bar. inflate builds the layout and
 * passes the root to bind. bind resolves every child by ID in field order and either returns a
 * fully filled binding or throws for the first missing ID. Unlike the add form, there are no
 * expiry or CVV fields and no nested loader binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationCardEditText;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentEditCreditcardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton deletePaymentButton;

  /**
   * Typed as plain View, so bind takes it without a cast and any view type with this ID is
   * accepted.
   */
  @NonNull
  public final View nameOnCreditCardBottomLine;

  @NonNull
  public final ValidationEditText nameOnCreditCardEdittext;

  @NonNull
  public final View numberOnCreditCardBottomLine;

  @NonNull
  public final ValidationCardEditText numberOnCreditCardEdittext;

  @NonNull
  public final ConstraintLayout paymentCreditForm;

  @NonNull
  public final ProgressBar paymentEditProgress;

  @NonNull
  public final PPSwitch paymentSetDefaultSwitch;

  /**
   * Private, so instances come only from bind; inflate reaches it through bind as well.
   */
  private FragmentPaymentEditCreditcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton deletePaymentButton, @NonNull View nameOnCreditCardBottomLine,
      @NonNull ValidationEditText nameOnCreditCardEdittext,
      @NonNull View numberOnCreditCardBottomLine,
      @NonNull ValidationCardEditText numberOnCreditCardEdittext,
      @NonNull ConstraintLayout paymentCreditForm, @NonNull ProgressBar paymentEditProgress,
      @NonNull PPSwitch paymentSetDefaultSwitch) {
    this.rootView = rootView;
    this.deletePaymentButton = deletePaymentButton;
    this.nameOnCreditCardBottomLine = nameOnCreditCardBottomLine;
    this.nameOnCreditCardEdittext = nameOnCreditCardEdittext;
    this.numberOnCreditCardBottomLine = numberOnCreditCardBottomLine;
    this.numberOnCreditCardEdittext = numberOnCreditCardEdittext;
    this.paymentCreditForm = paymentCreditForm;
    this.paymentEditProgress = paymentEditProgress;
    this.paymentSetDefaultSwitch = paymentSetDefaultSwitch;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentEditCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentEditCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; it is not attached during inflation.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_edit_creditcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentEditCreditcardBinding bind(@NonNull View rootView) {
    int id;
    // On every break, id holds the ID whose lookup returned null, and the code after the block
    // turns that ID into its resource name.
    missingId: {
      id = R.id.delete_payment_button;
      PPButton deletePaymentButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentButton == null) {
        break missingId;
      }

      id = R.id.name_on_credit_card_bottom_line;
      // No cast is needed for the two bottom lines, so only their absence can stop the binding.
      View nameOnCreditCardBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCreditCardBottomLine == null) {
        break missingId;
      }

      id = R.id.name_on_credit_card_edittext;
      ValidationEditText nameOnCreditCardEdittext = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.number_on_credit_card_bottom_line;
      View numberOnCreditCardBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (numberOnCreditCardBottomLine == null) {
        break missingId;
      }

      id = R.id.number_on_credit_card_edittext;
      // The number field uses ValidationCardEditText, while the name field is a
      // ValidationEditText; a view of the wrong type here throws ClassCastException from the cast.
      ValidationCardEditText numberOnCreditCardEdittext = (ValidationCardEditText) ViewBindings.findChildViewById(rootView, id);
      if (numberOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.payment_credit_form;
      ConstraintLayout paymentCreditForm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditForm == null) {
        break missingId;
      }

      id = R.id.payment_edit_progress;
      ProgressBar paymentEditProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentEditProgress == null) {
        break missingId;
      }

      id = R.id.payment_set_default_switch;
      PPSwitch paymentSetDefaultSwitch = (PPSwitch) ViewBindings.findChildViewById(rootView, id);
      if (paymentSetDefaultSwitch == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views. The root is cast to
      // ConstraintLayout here, so a root of another type fails even when every child was found.
      return new FragmentPaymentEditCreditcardBinding((ConstraintLayout) rootView,
          deletePaymentButton, nameOnCreditCardBottomLine, nameOnCreditCardEdittext,
          numberOnCreditCardBottomLine, numberOnCreditCardEdittext, paymentCreditForm,
          paymentEditProgress, paymentSetDefaultSwitch);
    }
    // The full resource name, not the numeric ID, goes into the message, which shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
