/*
 * Binds a spinner dropdown row whose root is a single PPTextView. The binding exposes that one
 * view twice, as getRoot() and as text1, so text1 needs no lookup by id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class SimplePpSpinnerDropdownItemBinding {
  @NonNull
  private final PPTextView rootView;

  @NonNull
  public final PPTextView text1;

  private SimplePpSpinnerDropdownItemBinding(@NonNull PPTextView rootView,
      @NonNull PPTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePpSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePpSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_pp_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePpSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException named "rootView" even though the parameter is
    // annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so the only way bind can fail here is a ClassCastException when
    // the root is not a PPTextView.
    PPTextView text1 = (PPTextView) rootView;

    // Both constructor arguments are the same PPTextView instance.
    return new SimplePpSpinnerDropdownItemBinding((PPTextView) rootView, text1);
  }
}
