/*
 * Wraps a layout whose root is its only view, a PPTextView, so rootView and text1 hold the same
 * object. Inflation goes straight to bind, which looks up no ids and so has no missing-view
 * message; it rejects null and casts the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class LayoutGroupKidSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final PPTextView rootView;

  @NonNull
  public final PPTextView text1;

  private LayoutGroupKidSpinnerDropdownItemBinding(@NonNull PPTextView rootView,
      @NonNull PPTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupKidSpinnerDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupKidSpinnerDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the item view, not the parent; attaching, when asked,
    // follows below.
    View root = inflater.inflate(R.layout.layout_group_kid_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupKidSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is caught here with the
    // name of the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a PPTextView fails here with ClassCastException.
    PPTextView text1 = (PPTextView) rootView;

    return new LayoutGroupKidSpinnerDropdownItemBinding((PPTextView) rootView, text1);
  }
}
