/*
 * Binds the web-based card entry layout, which holds a progress bar and a PaymentWebView under a
 * ConstraintLayout root. inflate builds the layout and hands the root to bind. bind looks up both
 * children by ID and throws NullPointerException with the resource name of the first one that is
 * missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.modules.payment.views.PaymentWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentCreditcardWebBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here add_payment_loading is a plain ProgressBar, unlike the nested overlay binding used by the
   * same ID in the card form.
   */
  @NonNull
  public final ProgressBar addPaymentLoading;

  @NonNull
  public final PaymentWebView paymentWebview;

  private FragmentPaymentCreditcardWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar addPaymentLoading, @NonNull PaymentWebView paymentWebview) {
    this.rootView = rootView;
    this.addPaymentLoading = addPaymentLoading;
    this.paymentWebview = paymentWebview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCreditcardWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCreditcardWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below, so bind always gets the inflated root. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_creditcard_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCreditcardWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_payment_loading;
      // A view that has this ID but is not a ProgressBar makes the cast throw ClassCastException
      // rather than take the break.
      ProgressBar addPaymentLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (addPaymentLoading == null) {
        break missingId;
      }

      id = R.id.payment_webview;
      PaymentWebView paymentWebview = (PaymentWebView) ViewBindings.findChildViewById(rootView, id);
      if (paymentWebview == null) {
        break missingId;
      }

      // Only reached when both lookups succeed.
      return new FragmentPaymentCreditcardWebBinding((ConstraintLayout) rootView, addPaymentLoading,
          paymentWebview);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
