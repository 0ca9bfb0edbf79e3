/*
 * Binds the contact-less pickup confirmation layout, a ConstraintLayout holding a checkbox and an
 * info icon. inflate loads R.layout.view_cart_pickup_confirm without attaching it, optionally adds
 * it to the parent, and passes the root to bind. bind throws a NullPointerException naming the
 * first of its two ids that it cannot find.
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

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ViewCartPickupConfirmBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox confirmContactLessPickupCheckbox;

  @NonNull
  public final AppCompatImageView confirmContactLessPickupCheckboxInfo;

  private ViewCartPickupConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox confirmContactLessPickupCheckbox,
      @NonNull AppCompatImageView confirmContactLessPickupCheckboxInfo) {
    this.rootView = rootView;
    this.confirmContactLessPickupCheckbox = confirmContactLessPickupCheckbox;
    this.confirmContactLessPickupCheckboxInfo = confirmContactLessPickupCheckboxInfo;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewCartPickupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartPickupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent supplies layout params while attaching is decided
    // separately below. A null parent is allowed only when attachToParent is false, since addView
    // is called on it otherwise.
    View root = inflater.inflate(R.layout.view_cart_pickup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartPickupConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkbox is checked before its info icon, so if both are missing the exception names
      // confirm_contact_less_pickup_checkbox.
      id = R.id.confirm_contact_less_pickup_checkbox;
      AppCompatCheckBox confirmContactLessPickupCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessPickupCheckbox == null) {
        break missingId;
      }

      id = R.id.confirm_contact_less_pickup_checkbox_info;
      AppCompatImageView confirmContactLessPickupCheckboxInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmContactLessPickupCheckboxInfo == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout root; any other root type throws
      // ClassCastException even though both children were found.
      return new ViewCartPickupConfirmBinding((ConstraintLayout) rootView,
          confirmContactLessPickupCheckbox, confirmContactLessPickupCheckboxInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
