/*
 * Binds the add-payment block, with a title, an action text, a content text and an image inside a
 * ConstraintLayout. inflate creates the tree from the layout resource and hands it to bind, which
 * needs all four children and uses the root itself as the container, so callers can fill in the
 * texts and image directly through the fields.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class ViewFundsPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as fundsAddPayment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView addFundsTitle;

  /**
   * Filled from the root, not from a child lookup, so it gives no access to any view beyond
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout fundsAddPayment;

  @NonNull
  public final PPTextView paymentAction;

  @NonNull
  public final PPTextView paymentContent;

  @NonNull
  public final AppCompatImageView paymentImage;

  private ViewFundsPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView addFundsTitle, @NonNull ConstraintLayout fundsAddPayment,
      @NonNull PPTextView paymentAction, @NonNull PPTextView paymentContent,
      @NonNull AppCompatImageView paymentImage) {
    this.rootView = rootView;
    this.addFundsTitle = addFundsTitle;
    this.fundsAddPayment = fundsAddPayment;
    this.paymentAction = paymentAction;
    this.paymentContent = paymentContent;
    this.paymentImage = paymentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller must attach getRoot() somewhere before it is shown.
   */
  @NonNull
  public static ViewFundsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params at inflation time, and the method adds the view
   * itself when asked, which then needs a non-null parent.
   */
  @NonNull
  public static ViewFundsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_funds_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundsPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked before the root is cast, so a missing title is reported even if the
      // root has the wrong class.
      id = R.id.add_funds_title;
      PPTextView addFundsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFundsTitle == null) {
        break missingId;
      }

      // After this line, a root that is not a ConstraintLayout throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout fundsAddPayment = (ConstraintLayout) rootView;

      id = R.id.payment_action;
      PPTextView paymentAction = ViewBindings.findChildViewById(rootView, id);
      if (paymentAction == null) {
        break missingId;
      }

      id = R.id.payment_content;
      PPTextView paymentContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentContent == null) {
        break missingId;
      }

      // The image is the last lookup; it is reached only after both texts have been found.
      id = R.id.payment_image;
      AppCompatImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      return new ViewFundsPaymentBinding((ConstraintLayout) rootView, addFundsTitle, fundsAddPayment,
          paymentAction, paymentContent, paymentImage);
    }
    // For example, if payment_content is absent, id still holds that id here, so the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
