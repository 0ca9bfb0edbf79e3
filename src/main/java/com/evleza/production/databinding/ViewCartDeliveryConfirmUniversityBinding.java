/*
 * Binds the university variant of the delivery confirmation form to typed fields. The form is
 * rooted in a ConstraintLayout and holds a contact-less AppCompatCheckBox with its info icon, a
 * ValidationSpinner for the building, and two ValidationEditText fields. inflate creates the
 * layout detached, adds it to the parent only when asked, and hands the root to bind. bind looks
 * up the five children in order and throws a NullPointerException naming the first id it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;

import androidx.viewbinding.ViewBindings;

public final class ViewCartDeliveryConfirmUniversityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox confirmContactLessUniversityCheckbox;

  @NonNull
  public final AppCompatImageView confirmContactLessUniversityCheckboxInfo;

  @NonNull
  public final ValidationSpinner confirmUniBuilding;

  @NonNull
  public final ValidationEditText confirmUniEntrance;

  @NonNull
  public final ValidationEditText confirmUniRoom;

  /**
   * Private, so bind is the only caller, and every field is known to be non-null.
   */
  private ViewCartDeliveryConfirmUniversityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox confirmContactLessUniversityCheckbox,
      @NonNull AppCompatImageView confirmContactLessUniversityCheckboxInfo,
      @NonNull ValidationSpinner confirmUniBuilding,
      @NonNull ValidationEditText confirmUniEntrance, @NonNull ValidationEditText confirmUniRoom) {
    this.rootView = rootView;
    this.confirmContactLessUniversityCheckbox = confirmContactLessUniversityCheckbox;
    this.confirmContactLessUniversityCheckboxInfo = confirmContactLessUniversityCheckboxInfo;
    this.confirmUniBuilding = confirmUniBuilding;
    this.confirmUniEntrance = confirmUniEntrance;
    this.confirmUniRoom = confirmUniRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartDeliveryConfirmUniversityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartDeliveryConfirmUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is this layout's own root; attaching happens
    // only through the addView below.
    View root = inflater.inflate(R.layout.view_cart_delivery_confirm_university, parent, false);
    // parent is used without a null check, so passing attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartDeliveryConfirmUniversityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the break leaves id set to the lookup that failed. For example, if
    // confirm_uni_entrance is missing, the check box, info icon and building lookups pass, and the
    // error names the entrance id.
    missingId: {
      id = R.id.confirm_contact_less_university_checkbox;
      AppCompatCheckBox confirmContactLessUniversityCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessUniversityCheckbox == null) {
        break missingId;
      }
      id = R.id.confirm_contact_less_university_checkbox_info;
      AppCompatImageView confirmContactLessUniversityCheckboxInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessUniversityCheckboxInfo == null) {
        break missingId;
      }
      id = R.id.confirm_uni_building;
      // A view found under this id that is not a ValidationSpinner throws ClassCastException here,
      // not the missing-view error.
      ValidationSpinner confirmUniBuilding = (ValidationSpinner) ViewBindings.findChildViewById(rootView, id);
      if (confirmUniBuilding == null) {
        break missingId;
      }
      id = R.id.confirm_uni_entrance;
      ValidationEditText confirmUniEntrance = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmUniEntrance == null) {
        break missingId;
      }
      id = R.id.confirm_uni_room;
      ValidationEditText confirmUniRoom = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmUniRoom == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root fails only after all five
      // children were found.
      return new ViewCartDeliveryConfirmUniversityBinding((ConstraintLayout) rootView,
          confirmContactLessUniversityCheckbox, confirmContactLessUniversityCheckboxInfo,
          confirmUniBuilding, confirmUniEntrance, confirmUniRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
