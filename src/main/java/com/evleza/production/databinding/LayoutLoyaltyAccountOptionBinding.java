/*
 * Wraps a one-view layout whose root PPTextView doubles as the optionText field, so both
 * references point to the same view. bind checks for null and casts the root; there is no child
 * lookup and so no missing-view message.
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

public final class LayoutLoyaltyAccountOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; identical to optionText.
   */
  @NonNull
  private final PPTextView rootView;

  @NonNull
  public final PPTextView optionText;

  private LayoutLoyaltyAccountOptionBinding(@NonNull PPTextView rootView,
      @NonNull PPTextView optionText) {
    this.rootView = rootView;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoyaltyAccountOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoyaltyAccountOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the option itself instead of the parent.
    View root = inflater.inflate(R.layout.layout_loyalty_account_option, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoyaltyAccountOptionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not prevent null at run time, so null is rejected here with the
    // argument's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root stands in for a child lookup; a root that is not a PPTextView throws
    // ClassCastException.
    PPTextView optionText = (PPTextView) rootView;

    return new LayoutLoyaltyAccountOptionBinding((PPTextView) rootView, optionText);
  }
}
