/*
 * Binds the number picker layout, which is inflated straight into a caller-supplied parent and
 * then bound through that parent. bind finds a nested quantity-selector view and wraps it with
 * ViewQuantitySelectorBinding.bind, then finds a PPTextView. It returns a binding rooted at the
 * view it was given, or throws naming the first missing ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutNumberPickerBinding implements ViewBinding {
  private final View rootView;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the selector's children
   * through it.
   */
  public final ViewQuantitySelectorBinding pickerQuantitySelector;

  public final PPTextView pickerText;

  private LayoutNumberPickerBinding(View rootView,
      ViewQuantitySelectorBinding pickerQuantitySelector,
      PPTextView pickerText) {
    this.rootView = rootView;
    this.pickerQuantitySelector = pickerQuantitySelector;
    this.pickerText = pickerText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant, and it takes no attach flag because the layout always goes into
   * parent.
   */
  public static LayoutNumberPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent up front, since the layout is inflated into parent and parent itself
    // becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_number_picker, parent);
    // Binds parent, not the inflated result, so getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }

  public static LayoutNumberPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.picker_quantity_selector;
      View pickerQuantitySelector = ViewBindings.findChildViewById(rootView, R.ViewIds.picker_quantity_selector);
      if (pickerQuantitySelector == null) {
        break missingId;
      }
      // The nested bind runs before picker_text is checked.
      ViewQuantitySelectorBinding binding_pickerQuantitySelector = ViewQuantitySelectorBinding.bind(pickerQuantitySelector);

      id = R.ViewIds.picker_text;
      PPTextView pickerText = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.picker_text);
      if (pickerText == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so any parent type is accepted.
      return new LayoutNumberPickerBinding(rootView, binding_pickerQuantitySelector, pickerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
