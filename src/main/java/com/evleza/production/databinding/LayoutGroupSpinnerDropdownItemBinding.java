/*
 * Binds a one-view layout in which the root PPTextView is also the exposed text1 field. inflate
 * builds the view and passes it to bind, which only null-checks and casts the root, because there
 * are no child ids to look up.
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

public final class LayoutGroupSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final PPTextView rootView;

  @NonNull
  public final PPTextView text1;

  private LayoutGroupSpinnerDropdownItemBinding(@NonNull PPTextView rootView,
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
  public static LayoutGroupSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated item itself; passing the parent only lets the inflater create fitting
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_group_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument, so this explicit check gives a clear message
    // instead of a failure inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself stands in for a child lookup; a root of another type throws
    // ClassCastException.
    PPTextView text1 = (PPTextView) rootView;

    return new LayoutGroupSpinnerDropdownItemBinding((PPTextView) rootView, text1);
  }
}
