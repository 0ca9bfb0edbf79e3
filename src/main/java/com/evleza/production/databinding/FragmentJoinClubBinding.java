/*
 * Holds typed references to the views of the join-club screen, so callers read fields instead of
 * looking views up by id. Either inflate overload inflates R.layout.fragment_join_club and hands
 * the resulting root to bind. bind looks up each required child by id in a fixed order and builds
 * an instance only after every lookup has succeeded. The object keeps no state beyond final view
 * references set once in the private constructor, so each inflated or bound view tree needs its
 * own instance.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationRadioGroup;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every public field is
 * non-null once an instance exists, because bind throws before reaching the constructor if any
 * lookup fails.
 */
public final class FragmentJoinClubBinding implements ViewBinding {
  /**
   * Same object as joinClub, since bind passes the cast root for both arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout joinClub;

  @NonNull
  public final ValidationEditText signUpAddress;

  @NonNull
  public final ConstraintLayout signUpAddressContainer;

  @NonNull
  public final ValidationEditText signUpApartment;

  @NonNull
  public final ConstraintLayout signUpBirthdayContainer;

  @NonNull
  public final PPTextView signUpBirthdayContent;

  @NonNull
  public final PPTextView signUpBirthdayTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View signUpBirthdayUnderline;

  @NonNull
  public final ConstraintLayout signUpCardFieldsContainer;

  @NonNull
  public final ValidationEditText signUpCardFieldsNumber;

  @NonNull
  public final ValidationEditText signUpCardFieldsPin;

  @NonNull
  public final ValidationSpinner signUpCardPicker;

  @NonNull
  public final ConstraintLayout signUpCardPickerContainer;

  @NonNull
  public final PPTextView signUpClubHeader1;

  @NonNull
  public final PPTextView signUpClubHeader2;

  @NonNull
  public final AppBarLayout signUpHeader;

  @NonNull
  public final AppCompatImageView signUpHeaderLogo;

  @NonNull
  public final ConstraintLayout signUpPromotionalContainer;

  @NonNull
  public final ValidationSpinner signUpPromotionalLanguage;

  @NonNull
  public final ValidationRadioGroup signUpPromotionalSend;

  @NonNull
  public final View signUpPromotionalUnderline2;

  @NonNull
  public final NestedScrollView signUpScroll;

  /**
   * Private so that instances come only from bind, which guarantees that each argument was found
   * before it is stored.
   */
  private FragmentJoinClubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout joinClub, @NonNull ValidationEditText signUpAddress,
      @NonNull ConstraintLayout signUpAddressContainer,
      @NonNull ValidationEditText signUpApartment,
      @NonNull ConstraintLayout signUpBirthdayContainer, @NonNull PPTextView signUpBirthdayContent,
      @NonNull PPTextView signUpBirthdayTitle, @NonNull View signUpBirthdayUnderline,
      @NonNull ConstraintLayout signUpCardFieldsContainer,
      @NonNull ValidationEditText signUpCardFieldsNumber,
      @NonNull ValidationEditText signUpCardFieldsPin, @NonNull ValidationSpinner signUpCardPicker,
      @NonNull ConstraintLayout signUpCardPickerContainer,
      @NonNull PPTextView signUpClubHeader1, @NonNull PPTextView signUpClubHeader2,
      @NonNull AppBarLayout signUpHeader, @NonNull AppCompatImageView signUpHeaderLogo,
      @NonNull ConstraintLayout signUpPromotionalContainer,
      @NonNull ValidationSpinner signUpPromotionalLanguage,
      @NonNull ValidationRadioGroup signUpPromotionalSend, @NonNull View signUpPromotionalUnderline2,
      @NonNull NestedScrollView signUpScroll) {
    this.rootView = rootView;
    this.joinClub = joinClub;
    this.signUpAddress = signUpAddress;
    this.signUpAddressContainer = signUpAddressContainer;
    this.signUpApartment = signUpApartment;
    this.signUpBirthdayContainer = signUpBirthdayContainer;
    this.signUpBirthdayContent = signUpBirthdayContent;
    this.signUpBirthdayTitle = signUpBirthdayTitle;
    this.signUpBirthdayUnderline = signUpBirthdayUnderline;
    this.signUpCardFieldsContainer = signUpCardFieldsContainer;
    this.signUpCardFieldsNumber = signUpCardFieldsNumber;
    this.signUpCardFieldsPin = signUpCardFieldsPin;
    this.signUpCardPicker = signUpCardPicker;
    this.signUpCardPickerContainer = signUpCardPickerContainer;
    this.signUpClubHeader1 = signUpClubHeader1;
    this.signUpClubHeader2 = signUpClubHeader2;
    this.signUpHeader = signUpHeader;
    this.signUpHeaderLogo = signUpHeaderLogo;
    this.signUpPromotionalContainer = signUpPromotionalContainer;
    this.signUpPromotionalLanguage = signUpPromotionalLanguage;
    this.signUpPromotionalSend = signUpPromotionalSend;
    this.signUpPromotionalUnderline2 = signUpPromotionalUnderline2;
    this.signUpScroll = signUpScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentJoinClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attaching, when requested, is done
   * separately afterwards, and bind runs on the same root either way.
   */
  @NonNull
  public static FragmentJoinClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's own
    // root rather than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_join_club, parent, false);
    // When attachToParent is true, parent must be non-null, or addView below fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout; any other type fails with ClassCastException at the
   * first cast, before any lookup runs. Each lookup stores its id before searching, so after a
   * break, id names the view that was absent.
   */
  @NonNull
  public static FragmentJoinClubBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The root serves as joinClub and is never searched for by id, because findChildViewById
      // looks only among the root's descendants.
      CoordinatorLayout joinClub = (CoordinatorLayout) rootView;

      // Lookups run in this fixed order, so only the first absent id is reported. For example, if
      // both sign_up_apartment and sign_up_scroll are missing, the exception names
      // sign_up_apartment.
      id = R.id.sign_up_address;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // ValidationEditText fails here with ClassCastException rather than yielding null.
      ValidationEditText signUpAddress = ViewBindings.findChildViewById(rootView, id);
      if (signUpAddress == null) {
        break missingId;
      }

      id = R.id.sign_up_address_container;
      ConstraintLayout signUpAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpAddressContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_apartment;
      ValidationEditText signUpApartment = ViewBindings.findChildViewById(rootView, id);
      if (signUpApartment == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_container;
      ConstraintLayout signUpBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_content;
      PPTextView signUpBirthdayContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayContent == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_title;
      PPTextView signUpBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.sign_up_birthday_underline;
      View signUpBirthdayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayUnderline == null) {
        break missingId;
      }

      id = R.id.sign_up_card_fields_container;
      ConstraintLayout signUpCardFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpCardFieldsContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_card_fields_number;
      ValidationEditText signUpCardFieldsNumber = ViewBindings.findChildViewById(rootView, id);
      if (signUpCardFieldsNumber == null) {
        break missingId;
      }

      id = R.id.sign_up_card_fields_pin;
      ValidationEditText signUpCardFieldsPin = ViewBindings.findChildViewById(rootView, id);
      if (signUpCardFieldsPin == null) {
        break missingId;
      }

      id = R.id.sign_up_card_picker;
      ValidationSpinner signUpCardPicker = ViewBindings.findChildViewById(rootView, id);
      if (signUpCardPicker == null) {
        break missingId;
      }

      id = R.id.sign_up_card_picker_container;
      ConstraintLayout signUpCardPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpCardPickerContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_club_header_1;
      PPTextView signUpClubHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpClubHeader1 == null) {
        break missingId;
      }

      id = R.id.sign_up_club_header_2;
      PPTextView signUpClubHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpClubHeader2 == null) {
        break missingId;
      }

      id = R.id.sign_up_header;
      AppBarLayout signUpHeader = ViewBindings.findChildViewById(rootView, id);
      if (signUpHeader == null) {
        break missingId;
      }

      id = R.id.sign_up_header_logo;
      AppCompatImageView signUpHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (signUpHeaderLogo == null) {
        break missingId;
      }

      id = R.id.sign_up_promotional_container;
      ConstraintLayout signUpPromotionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_promotional_language;
      ValidationSpinner signUpPromotionalLanguage = ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalLanguage == null) {
        break missingId;
      }

      id = R.id.sign_up_promotional_send;
      ValidationRadioGroup signUpPromotionalSend = ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalSend == null) {
        break missingId;
      }

      id = R.id.sign_up_promotional_underline_2;
      View signUpPromotionalUnderline2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalUnderline2 == null) {
        break missingId;
      }

      id = R.id.sign_up_scroll;
      NestedScrollView signUpScroll = ViewBindings.findChildViewById(rootView, id);
      if (signUpScroll == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; the root is passed twice, once as
      // rootView and once as joinClub.
      return new FragmentJoinClubBinding((CoordinatorLayout) rootView, joinClub, signUpAddress,
          signUpAddressContainer, signUpApartment, signUpBirthdayContainer, signUpBirthdayContent,
          signUpBirthdayTitle, signUpBirthdayUnderline, signUpCardFieldsContainer,
          signUpCardFieldsNumber, signUpCardFieldsPin, signUpCardPicker,
          signUpCardPickerContainer, signUpClubHeader1, signUpClubHeader2, signUpHeader,
          signUpHeaderLogo, signUpPromotionalContainer, signUpPromotionalLanguage,
          signUpPromotionalSend, signUpPromotionalUnderline2, signUpScroll);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName gives the
    // package:type/entry form, for example a name ending in id/sign_up_address.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time, instead of when a
    // null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
