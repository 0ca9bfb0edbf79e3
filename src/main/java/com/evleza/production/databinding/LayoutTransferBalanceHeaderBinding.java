/*
 * Binds a layout whose root is itself an AppCompatTextView with no child views to look up. As a
 * result, bind fails only on a null root or a root of the wrong type, never on a missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evleza.production.R;

public final class LayoutTransferBalanceHeaderBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LayoutTransferBalanceHeaderBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transfer_balance_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferBalanceHeaderBinding bind(@NonNull View rootView) {
    // A runtime check despite @NonNull: a null root fails with a NullPointerException named
    // "rootView" rather than with a later cast or call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not an AppCompatTextView.
    return new LayoutTransferBalanceHeaderBinding((AppCompatTextView) rootView);
  }
}
