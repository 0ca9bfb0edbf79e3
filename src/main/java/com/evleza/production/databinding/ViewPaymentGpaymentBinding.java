/*
 * Wraps the view_payment_gpayment layout, whose root is a ConstraintLayout with no child views
 * referenced here, so the binding only exposes that root through getRoot. inflate builds the
 * layout, and bind wraps it without any id lookups.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;

public final class ViewPaymentGpaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewPaymentGpaymentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentGpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentGpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_payment_gpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentGpaymentBinding bind(@NonNull View rootView) {
    // bind's only check: a null root throws a NullPointerException carrying the parameter name,
    // and a root that is not a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPaymentGpaymentBinding((ConstraintLayout) rootView);
  }
}
