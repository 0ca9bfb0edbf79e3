/*
 * Binds the view_payment_method layout, a ConstraintLayout row with a title, two content texts, an
 * action text, an image, a selection image and an inner LinearLayout, to typed fields. inflate
 * creates the row and passes it to bind, which fetches the children by id in field order and
 * throws on the first one absent. The root is exposed twice, through getRoot and as paymentCell,
 * and both refer to the same view instance.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewPaymentMethodBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView paymentAction;

  /**
   * Filled by bind casting the root rather than by a lookup, so it is the very view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout paymentCell;

  @NonNull
  public final PPTextView paymentContent;

  @NonNull
  public final PPTextView paymentContentBottom;

  @NonNull
  public final AppCompatImageView paymentImage;

  @NonNull
  public final LinearLayout paymentInnerCell;

  @NonNull
  public final AppCompatImageView paymentSelected;

  @NonNull
  public final PPTextView paymentTitle;

  private ViewPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView paymentAction, @NonNull ConstraintLayout paymentCell,
      @NonNull PPTextView paymentContent, @NonNull PPTextView paymentContentBottom,
      @NonNull AppCompatImageView paymentImage, @NonNull LinearLayout paymentInnerCell,
      @NonNull AppCompatImageView paymentSelected, @NonNull PPTextView paymentTitle) {
    this.rootView = rootView;
    this.paymentAction = paymentAction;
    this.paymentCell = paymentCell;
    this.paymentContent = paymentContent;
    this.paymentContentBottom = paymentContentBottom;
    this.paymentImage = paymentImage;
    this.paymentInnerCell = paymentInnerCell;
    this.paymentSelected = paymentSelected;
    this.paymentTitle = paymentTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only so the row gets that parent's layout params; the row is
    // attached solely by addView when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Lookup order decides the reported id. With payment_content and payment_title both missing,
    // the message names payment_content, because it is checked first.
    missingId: {
      id = R.id.payment_action;
      PPTextView paymentAction = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAction == null) {
        break missingId;
      }

      // No id is set for this step, so id still holds payment_action here; the cast never leads to
      // the break, so that value is not reported for this step. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any later lookup runs.
      ConstraintLayout paymentCell = (ConstraintLayout) rootView;

      id = R.id.payment_content;
      PPTextView paymentContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentContent == null) {
        break missingId;
      }

      id = R.id.payment_content_bottom;
      PPTextView paymentContentBottom = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentContentBottom == null) {
        break missingId;
      }

      id = R.id.payment_image;
      AppCompatImageView paymentImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.payment_inner_cell;
      LinearLayout paymentInnerCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentInnerCell == null) {
        break missingId;
      }

      id = R.id.payment_selected;
      AppCompatImageView paymentSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentSelected == null) {
        break missingId;
      }

      id = R.id.payment_title;
      PPTextView paymentTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // All seven lookups passed; rootView and paymentCell are passed in as the same instance.
      return new ViewPaymentMethodBinding((ConstraintLayout) rootView, paymentAction, paymentCell,
          paymentContent, paymentContentBottom, paymentImage, paymentInnerCell, paymentSelected,
          paymentTitle);
    }
    // For example, "Missing required view with ID: com.evleza.production:id/payment_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
