/*
 * Binds the add/edit-payment toolbar: a Toolbar root holding a back icon, a check icon, a
 * PPTextView title and a ProgressBar. inflate builds the toolbar from
 * R.layout.toolbar_add_edit_payment and passes its root to bind. bind looks up the four children
 * by id in a fixed order and creates the binding only when all are present, otherwise it throws
 * NullPointerException naming the first id not found. Once created, the fields and root are fixed
 * for the life of the binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Can be created only through bind, so each field refers to a view that bind found beneath the
 * Toolbar root.
 */
public final class ToolbarAddEditPaymentBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView paymentAddeditToolbarBackIcon;

  @NonNull
  public final AppCompatImageView paymentAddeditToolbarCheckImg;

  @NonNull
  public final PPTextView paymentAddeditToolbarTitle;

  /**
   * A standard ProgressBar, unlike the other children, which are AppCompat or PPTextView types.
   */
  @NonNull
  public final ProgressBar toolbarAddeditSaveProgress;

  private ToolbarAddEditPaymentBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView paymentAddeditToolbarBackIcon,
      @NonNull AppCompatImageView paymentAddeditToolbarCheckImg,
      @NonNull PPTextView paymentAddeditToolbarTitle,
      @NonNull ProgressBar toolbarAddeditSaveProgress) {
    this.rootView = rootView;
    this.paymentAddeditToolbarBackIcon = paymentAddeditToolbarBackIcon;
    this.paymentAddeditToolbarCheckImg = paymentAddeditToolbarCheckImg;
    this.paymentAddeditToolbarTitle = paymentAddeditToolbarTitle;
    this.toolbarAddeditSaveProgress = toolbarAddeditSaveProgress;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the toolbar gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach; attaching is done in the next
    // step instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_add_edit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAddEditPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // Lookup order is back icon, check icon, title, progress bar. For example, with only the title
    // missing, the two icon lookups succeed, id becomes R.id.payment_addedit_toolbar_title, and
    // the progress-bar lookup never runs.
    missingId: {
      id = R.id.payment_addedit_toolbar_back_icon;
      AppCompatImageView paymentAddeditToolbarBackIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.payment_addedit_toolbar_back_icon);
      if (paymentAddeditToolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.payment_addedit_toolbar_check_img;
      AppCompatImageView paymentAddeditToolbarCheckImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.payment_addedit_toolbar_check_img);
      if (paymentAddeditToolbarCheckImg == null) {
        break missingId;
      }

      id = R.id.payment_addedit_toolbar_title;
      PPTextView paymentAddeditToolbarTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.payment_addedit_toolbar_title);
      if (paymentAddeditToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_addedit_save_progress;
      ProgressBar toolbarAddeditSaveProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.toolbar_addedit_save_progress);
      if (toolbarAddeditSaveProgress == null) {
        break missingId;
      }

      // The Toolbar cast throws ClassCastException if bind was given a root of any other type.
      return new ToolbarAddEditPaymentBinding((Toolbar) rootView, paymentAddeditToolbarBackIcon,
          paymentAddeditToolbarCheckImg, paymentAddeditToolbarTitle, toolbarAddeditSaveProgress);
    }
    // Reached only through a break from the labeled block, with id still holding the id of the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
