/*
 * Binds the confirm-address form, whose root is a ConstraintLayout, to typed fields. It has two
 * ValidationEditText inputs, three PPTextViews, three AppCompatCheckBoxes, an AppCompatImageView
 * and a vertical Guideline. The one-argument inflate delegates to the three-argument one with no
 * parent. That overload inflates the layout detached, adds it to the parent only on request, and
 * passes the new root to bind. bind finds the ten children by id in a fixed order and returns a
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartDeliveryConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValidationEditText confirmAddressApt;

  @NonNull
  public final PPTextView confirmAddressBack;

  @NonNull
  public final AppCompatCheckBox confirmAddressBackCheck;

  @NonNull
  public final ValidationEditText confirmAddressBuzzer;

  @NonNull
  public final PPTextView confirmAddressFront;

  @NonNull
  public final AppCompatCheckBox confirmAddressFrontCheck;

  @NonNull
  public final PPTextView confirmAddressInstructions;

  @NonNull
  public final AppCompatCheckBox confirmContactLessCheckbox;

  @NonNull
  public final AppCompatImageView confirmContactLessCheckboxInfo;

  /**
   * A Guideline draws nothing and only positions views constrained to it, yet it is still looked
   * up, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline guidelineVert;

  /**
   * Private, so instances exist only after bind has found every child and cast the root.
   */
  private ViewCartDeliveryConfirmAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationEditText confirmAddressApt, @NonNull PPTextView confirmAddressBack,
      @NonNull AppCompatCheckBox confirmAddressBackCheck,
      @NonNull ValidationEditText confirmAddressBuzzer, @NonNull PPTextView confirmAddressFront,
      @NonNull AppCompatCheckBox confirmAddressFrontCheck,
      @NonNull PPTextView confirmAddressInstructions,
      @NonNull AppCompatCheckBox confirmContactLessCheckbox,
      @NonNull AppCompatImageView confirmContactLessCheckboxInfo,
      @NonNull Guideline guidelineVert) {
    this.rootView = rootView;
    this.confirmAddressApt = confirmAddressApt;
    this.confirmAddressBack = confirmAddressBack;
    this.confirmAddressBackCheck = confirmAddressBackCheck;
    this.confirmAddressBuzzer = confirmAddressBuzzer;
    this.confirmAddressFront = confirmAddressFront;
    this.confirmAddressFrontCheck = confirmAddressFrontCheck;
    this.confirmAddressInstructions = confirmAddressInstructions;
    this.confirmContactLessCheckbox = confirmContactLessCheckbox;
    this.confirmContactLessCheckboxInfo = confirmContactLessCheckboxInfo;
    this.guidelineVert = guidelineVert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartDeliveryConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartDeliveryConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent then only supplies layout
    // params, and the returned view is the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.view_cart_delivery_confirm_address, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartDeliveryConfirmAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the sought id. For example,
    // if only confirm_address_buzzer is missing, the first three lookups pass and the exception
    // names the buzzer id.
    missingId: {
      id = R.id.confirm_address_apt;
      ValidationEditText confirmAddressApt = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressApt == null) {
        break missingId;
      }
      id = R.id.confirm_address_back;
      PPTextView confirmAddressBack = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressBack == null) {
        break missingId;
      }
      id = R.id.confirm_address_back_check;
      AppCompatCheckBox confirmAddressBackCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressBackCheck == null) {
        break missingId;
      }
      id = R.id.confirm_address_buzzer;
      ValidationEditText confirmAddressBuzzer = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressBuzzer == null) {
        break missingId;
      }
      id = R.id.confirm_address_front;
      PPTextView confirmAddressFront = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressFront == null) {
        break missingId;
      }
      id = R.id.confirm_address_front_check;
      AppCompatCheckBox confirmAddressFrontCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressFrontCheck == null) {
        break missingId;
      }
      id = R.id.confirm_address_instructions;
      PPTextView confirmAddressInstructions = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressInstructions == null) {
        break missingId;
      }
      id = R.id.confirm_contact_less_checkbox;
      AppCompatCheckBox confirmContactLessCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessCheckbox == null) {
        break missingId;
      }
      id = R.id.confirm_contact_less_checkbox_info;
      AppCompatImageView confirmContactLessCheckboxInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessCheckboxInfo == null) {
        break missingId;
      }
      id = R.id.guideline_vert;
      Guideline guidelineVert = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      // rootView is cast only after all ten children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ViewCartDeliveryConfirmAddressBinding((ConstraintLayout) rootView,
          confirmAddressApt, confirmAddressBack, confirmAddressBackCheck, confirmAddressBuzzer,
          confirmAddressFront, confirmAddressFrontCheck, confirmAddressInstructions,
          confirmContactLessCheckbox, confirmContactLessCheckboxInfo, guidelineVert);
    }
    // Only the first missing id in lookup order is reported; any later views that are also missing
    // go unmentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
