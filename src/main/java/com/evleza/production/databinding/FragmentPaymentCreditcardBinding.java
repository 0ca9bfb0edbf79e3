/*
 * Holds typed references to the views of the credit card payment form and provides two ways to get
 * them. inflate builds the layout and passes its root to bind, while bind works on a root view
 * that already exists. bind looks up each required child by ID and throws at the first one that is
 * absent, so a returned binding never has a null field. The loader overlay is wrapped in its own
 * nested binding rather than kept as a bare view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationCardEditText;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentCreditcardBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout, so a layout with any
   * other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under add_payment_loading, not the view itself.
   */
  @NonNull
  public final LayoutGenericLoaderOverlayBinding addPaymentLoading;

  @NonNull
  public final ValidationEditText cvvOnCreditCardEdittext;

  @NonNull
  public final PPButton deletePaymentButton;

  @NonNull
  public final ValidationEditText expiryOnCreditCardEdittext;

  @NonNull
  public final ValidationEditText nameOnCreditCardEdittext;

  @NonNull
  public final ValidationCardEditText numberOnCreditCardEdittext;

  @NonNull
  public final ConstraintLayout paymentCreditForm;

  @NonNull
  public final PPSwitch paymentSetDefaultSwitch;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so it stores the
   * references without checking them again.
   */
  private FragmentPaymentCreditcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGenericLoaderOverlayBinding addPaymentLoading,
      @NonNull ValidationEditText cvvOnCreditCardEdittext, @NonNull PPButton deletePaymentButton,
      @NonNull ValidationEditText expiryOnCreditCardEdittext,
      @NonNull ValidationEditText nameOnCreditCardEdittext,
      @NonNull ValidationCardEditText numberOnCreditCardEdittext,
      @NonNull ConstraintLayout paymentCreditForm, @NonNull PPSwitch paymentSetDefaultSwitch) {
    this.rootView = rootView;
    this.addPaymentLoading = addPaymentLoading;
    this.cvvOnCreditCardEdittext = cvvOnCreditCardEdittext;
    this.deletePaymentButton = deletePaymentButton;
    this.expiryOnCreditCardEdittext = expiryOnCreditCardEdittext;
    this.nameOnCreditCardEdittext = nameOnCreditCardEdittext;
    this.numberOnCreditCardEdittext = numberOnCreditCardEdittext;
    this.paymentCreditForm = paymentCreditForm;
    this.paymentSetDefaultSwitch = paymentSetDefaultSwitch;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are resolved against it, but always passes
    // false for attaching. Attaching is done below by hand, so bind receives the inflated root
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_payment_creditcard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCreditcardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labelled block to the error path below. id is reassigned
    // before each lookup, so after a break it holds the ID that was not found. Lookups run in
    // field order, so if several views are absent, only the first in that order is reported.
    missingId: {
      id = R.id.add_payment_loading;
      View addPaymentLoading = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentLoading == null) {
        break missingId;
      }
      LayoutGenericLoaderOverlayBinding binding_addPaymentLoading = LayoutGenericLoaderOverlayBinding.bind(addPaymentLoading);

      id = R.id.cvv_on_credit_card_edittext;
      // If a view with this ID exists but has another type, the cast throws ClassCastException;
      // only a missing view leads to the labelled break.
      ValidationEditText cvvOnCreditCardEdittext = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (cvvOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.delete_payment_button;
      PPButton deletePaymentButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentButton == null) {
        break missingId;
      }

      id = R.id.expiry_on_credit_card_edittext;
      ValidationEditText expiryOnCreditCardEdittext = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (expiryOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.name_on_credit_card_edittext;
      ValidationEditText nameOnCreditCardEdittext = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.number_on_credit_card_edittext;
      ValidationCardEditText numberOnCreditCardEdittext = (ValidationCardEditText) ViewBindings.findChildViewById(rootView, id);
      if (numberOnCreditCardEdittext == null) {
        break missingId;
      }

      id = R.id.payment_credit_form;
      ConstraintLayout paymentCreditForm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditForm == null) {
        break missingId;
      }

      id = R.id.payment_set_default_switch;
      PPSwitch paymentSetDefaultSwitch = (PPSwitch) ViewBindings.findChildViewById(rootView, id);
      if (paymentSetDefaultSwitch == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new FragmentPaymentCreditcardBinding((ConstraintLayout) rootView, binding_addPaymentLoading,
          cvvOnCreditCardEdittext, deletePaymentButton, expiryOnCreditCardEdittext,
          nameOnCreditCardEdittext, numberOnCreditCardEdittext, paymentCreditForm,
          paymentSetDefaultSwitch);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // "com.evleza.production:id/payment_credit_form".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view is caught at bind time, instead of
    // leaving a null field to break later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
