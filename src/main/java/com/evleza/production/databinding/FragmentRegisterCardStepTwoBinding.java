/*
 * Binds the second card-registration step under a ConstraintLayout root. It holds a card-number
 * label, a ValidationCardEditText for the address, a birthday PPTextView with its title and
 * underline, a continue button, an included club promotion block and an included toolbar. bind
 * resolves the plain views first, then binds each include through its own binding class before
 * moving on. A failure inside the promotion block therefore stops the lookup before the toolbar is
 * reached. The result is a binding with every view as a final field, or an exception naming the
 * first missing id.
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
import com.evleza.production.common.validation.ValidationCardEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterCardStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView cardNumber;

  @NonNull
  public final ValidationCardEditText cardRegisterAddressEdittext;

  @NonNull
  public final PPTextView cardRegisterBirthdaySpinner;

  @NonNull
  public final PPButton continueBtn;

  @NonNull
  public final PPTextView signUpBirthdayTitle;

  /**
   * Held as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View signUpBirthdayUnderline;

  @NonNull
  public final LayoutClubPromotionBinding signUpPromotionalContainer;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding toolbar;

  private FragmentRegisterCardStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView cardNumber,
      @NonNull ValidationCardEditText cardRegisterAddressEdittext,
      @NonNull PPTextView cardRegisterBirthdaySpinner, @NonNull PPButton continueBtn,
      @NonNull PPTextView signUpBirthdayTitle, @NonNull View signUpBirthdayUnderline,
      @NonNull LayoutClubPromotionBinding signUpPromotionalContainer,
      @NonNull ToolbarGenericNoCheckoutBinding toolbar) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardRegisterAddressEdittext = cardRegisterAddressEdittext;
    this.cardRegisterBirthdaySpinner = cardRegisterBirthdaySpinner;
    this.continueBtn = continueBtn;
    this.signUpBirthdayTitle = signUpBirthdayTitle;
    this.signUpBirthdayUnderline = signUpBirthdayUnderline;
    this.signUpPromotionalContainer = signUpPromotionalContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterCardStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching follows through
    // addView, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_register_card_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterCardStepTwoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Eight lookups run in field order, and the first null leaves id at that view's id and skips
    // the rest. For example, a missing sign_up_birthday_title leaves the underline, promotion
    // block and toolbar unchecked.
    missingId: {
      id = R.id.card_number;
      PPTextView cardNumber = ViewBindings.findChildViewById(rootView, R.id.card_number);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_register_address_edittext;
      ValidationCardEditText cardRegisterAddressEdittext = ViewBindings.findChildViewById(rootView, R.id.card_register_address_edittext);
      if (cardRegisterAddressEdittext == null) {
        break missingId;
      }

      id = R.id.card_register_birthday_spinner;
      PPTextView cardRegisterBirthdaySpinner = ViewBindings.findChildViewById(rootView, R.id.card_register_birthday_spinner);
      if (cardRegisterBirthdaySpinner == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      PPButton continueBtn = ViewBindings.findChildViewById(rootView, R.id.continue_btn);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_title;
      PPTextView signUpBirthdayTitle = ViewBindings.findChildViewById(rootView, R.id.sign_up_birthday_title);
      if (signUpBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_underline;
      View signUpBirthdayUnderline = ViewBindings.findChildViewById(rootView, R.id.sign_up_birthday_underline);
      if (signUpBirthdayUnderline == null) {
        break missingId;
      }

      id = R.id.sign_up_promotional_container;
      View signUpPromotionalContainer = ViewBindings.findChildViewById(rootView, R.id.sign_up_promotional_container);
      if (signUpPromotionalContainer == null) {
        break missingId;
      }
      // Bound immediately after its lookup. An exception from LayoutClubPromotionBinding.bind for
      // one of its children propagates out of this method before the toolbar id is assigned or
      // checked.
      LayoutClubPromotionBinding binding_signUpPromotionalContainer = LayoutClubPromotionBinding.bind(signUpPromotionalContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include gets its own binding object, so callers reach its views through
      // toolbar rather than through this class.
      ToolbarGenericNoCheckoutBinding binding_toolbar = ToolbarGenericNoCheckoutBinding.bind(toolbar);

      // Requires a ConstraintLayout root. The two include bindings are stored in place of their
      // raw views.
      return new FragmentRegisterCardStepTwoBinding((ConstraintLayout) rootView, cardNumber,
          cardRegisterAddressEdittext, cardRegisterBirthdaySpinner, continueBtn,
          signUpBirthdayTitle, signUpBirthdayUnderline, binding_signUpPromotionalContainer,
          binding_toolbar);
    }
    // Only the outer lookups reach here. Failures inside either include throw from that include's
    // bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
