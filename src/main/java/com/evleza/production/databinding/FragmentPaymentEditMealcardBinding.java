/*
 * Binds the layout for editing a saved meal card. The layout has name and number fields with
 * bottom lines, a default-payment block with its title and SwitchCompat, a delete button and a
 * progress bar. inflate builds the layout and hands its root to bind. bind resolves ten children
 * by ID and either returns a binding with every field set or throws NullPointerException naming
 * the first ID it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationCardEditText;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentEditMealcardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton deletePaymentMealcardButton;

  /**
   * Looked up under name_on_credit_card_bottom_line, the same ID used by the credit card edit
   * layout, even though the field sits beside the meal card name.
   */
  @NonNull
  public final View nameOnCreditCardBottomLine;

  @NonNull
  public final ValidationEditText nameOnMealCardEdittext;

  @NonNull
  public final View numberOnCreditCardBottomLine;

  /**
   * The meal card number field uses the same ValidationCardEditText type as the credit card forms.
   */
  @NonNull
  public final ValidationCardEditText numberOnMealCardEdittext;

  /**
   * paymentDefault is the container of the default-payment row, and paymentDefaultTitle and the
   * switch are looked up separately. Each lookup searches the whole tree below the root, so it
   * does not matter which container they sit in.
   */
  @NonNull
  public final ConstraintLayout paymentDefault;

  @NonNull
  public final PPTextView paymentDefaultTitle;

  @NonNull
  public final ProgressBar paymentMealEditProgress;

  @NonNull
  public final ConstraintLayout paymentMealForm;

  /**
   * A SwitchCompat rather than the PPSwitch used by the other payment layouts, so bind casts to
   * SwitchCompat for this ID.
   */
  @NonNull
  public final SwitchCompat paymentSetDefaultMealSwitch;

  private FragmentPaymentEditMealcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton deletePaymentMealcardButton,
      @NonNull View nameOnCreditCardBottomLine,
      @NonNull ValidationEditText nameOnMealCardEdittext,
      @NonNull View numberOnCreditCardBottomLine,
      @NonNull ValidationCardEditText numberOnMealCardEdittext,
      @NonNull ConstraintLayout paymentDefault,
      @NonNull PPTextView paymentDefaultTitle,
      @NonNull ProgressBar paymentMealEditProgress,
      @NonNull ConstraintLayout paymentMealForm,
      @NonNull SwitchCompat paymentSetDefaultMealSwitch) {
    this.rootView = rootView;
    this.deletePaymentMealcardButton = deletePaymentMealcardButton;
    this.nameOnCreditCardBottomLine = nameOnCreditCardBottomLine;
    this.nameOnMealCardEdittext = nameOnMealCardEdittext;
    this.numberOnCreditCardBottomLine = numberOnCreditCardBottomLine;
    this.numberOnMealCardEdittext = numberOnMealCardEdittext;
    this.paymentDefault = paymentDefault;
    this.paymentDefaultTitle = paymentDefaultTitle;
    this.paymentMealEditProgress = paymentMealEditProgress;
    this.paymentMealForm = paymentMealForm;
    this.paymentSetDefaultMealSwitch = paymentSetDefaultMealSwitch;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentEditMealcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentEditMealcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters but is never attached by inflate itself. The check below
    // attaches it, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_edit_mealcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentEditMealcardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and then breaks out on null. The code after the block
    // therefore always reports the ID that failed, and with several missing views, the earliest in
    // field order.
    missingId: {
      id = R.id.delete_payment_mealcard_button;
      PPButton deletePaymentMealcardButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentMealcardButton == null) {
        break missingId;
      }

      id = R.id.name_on_credit_card_bottom_line;
      // Plain View with no cast, so only a missing view can fail this step.
      View nameOnCreditCardBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCreditCardBottomLine == null) {
        break missingId;
      }

      id = R.id.name_on_meal_card_edittext;
      ValidationEditText nameOnMealCardEdittext = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameOnMealCardEdittext == null) {
        break missingId;
      }

      id = R.id.number_on_credit_card_bottom_line;
      View numberOnCreditCardBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (numberOnCreditCardBottomLine == null) {
        break missingId;
      }

      id = R.id.number_on_meal_card_edittext;
      ValidationCardEditText numberOnMealCardEdittext = (ValidationCardEditText) ViewBindings.findChildViewById(rootView, id);
      if (numberOnMealCardEdittext == null) {
        break missingId;
      }

      id = R.id.payment_default;
      ConstraintLayout paymentDefault = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentDefault == null) {
        break missingId;
      }

      id = R.id.payment_default_title;
      PPTextView paymentDefaultTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentDefaultTitle == null) {
        break missingId;
      }

      id = R.id.payment_meal_edit_progress;
      ProgressBar paymentMealEditProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentMealEditProgress == null) {
        break missingId;
      }

      id = R.id.payment_meal_form;
      ConstraintLayout paymentMealForm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMealForm == null) {
        break missingId;
      }

      id = R.id.payment_set_default_meal_switch;
      // A view of another type under this ID makes the cast throw ClassCastException instead of
      // the labelled break.
      SwitchCompat paymentSetDefaultMealSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (paymentSetDefaultMealSwitch == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast of rootView requires a
      // ConstraintLayout root.
      return new FragmentPaymentEditMealcardBinding((ConstraintLayout) rootView,
          deletePaymentMealcardButton, nameOnCreditCardBottomLine, nameOnMealCardEdittext,
          numberOnCreditCardBottomLine, numberOnMealCardEdittext, paymentDefault,
          paymentDefaultTitle, paymentMealEditProgress, paymentMealForm, paymentSetDefaultMealSwitch);
    }
    // Runs only after a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
