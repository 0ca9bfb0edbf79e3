/*
 * Binds the activity_coupon_scanner layout to typed fields for a camera preview, an image box and
 * a code container, a flash toggle text, a button, a progress bar, two info texts, a toolbar
 * include and a plain view. inflate creates the tree and hands it to bind, which resolves all ten
 * views in alphabetical ID order and throws a NullPointerException naming the first one absent.
 * Only the toolbar is wrapped in a nested binding; every other field is the found view, cast to
 * its declared type.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.util.camera.CameraSourcePreview;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityCouponScannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView box;

  /**
   * If the layout puts another view type under camera_preview, the cast to CameraSourcePreview in
   * bind fails with ClassCastException.
   */
  public final CameraSourcePreview cameraPreview;

  public final ConstraintLayout codeBox;

  public final PPTextView flashToggle;

  public final PPButton manualAdd;

  public final ProgressBar progressBar;

  public final PPTextView scannerInfoHeading;

  public final PPTextView scannerInfoSubheading;

  public final ToolbarGenericNoCheckoutBinding toolbar;

  /**
   * Kept as a plain View with no cast, so any view type under view_black in the layout is
   * accepted.
   */
  public final View viewBlack;

  private ActivityCouponScannerBinding(ConstraintLayout rootView,
      AppCompatImageView box, CameraSourcePreview cameraPreview,
      ConstraintLayout codeBox, PPTextView flashToggle,
      PPButton manualAdd, ProgressBar progressBar,
      PPTextView scannerInfoHeading, PPTextView scannerInfoSubheading,
      ToolbarGenericNoCheckoutBinding toolbar, View viewBlack) {
    this.rootView = rootView;
    this.box = box;
    this.cameraPreview = cameraPreview;
    this.codeBox = codeBox;
    this.flashToggle = flashToggle;
    this.manualAdd = manualAdd;
    this.progressBar = progressBar;
    this.scannerInfoHeading = scannerInfoHeading;
    this.scannerInfoSubheading = scannerInfoSubheading;
    this.toolbar = toolbar;
    this.viewBlack = viewBlack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCouponScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCouponScannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_coupon_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the ten IDs. The root itself must be a ConstraintLayout, and
   * that is checked only by the final cast after every lookup succeeds.
   */
  public static ActivityCouponScannerBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.box;
      AppCompatImageView box = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.box);
      if (box == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      CameraSourcePreview cameraPreview = (CameraSourcePreview) ViewBindings.findChildViewById(rootView, R.id.camera_preview);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.code_box;
      ConstraintLayout codeBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.code_box);
      if (codeBox == null) {
        break missingId;
      }

      id = R.id.flash_toggle;
      PPTextView flashToggle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.flash_toggle);
      if (flashToggle == null) {
        break missingId;
      }

      id = R.id.manual_add;
      PPButton manualAdd = (PPButton) ViewBindings.findChildViewById(rootView, R.id.manual_add);
      if (manualAdd == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanner_info_heading;
      PPTextView scannerInfoHeading = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.scanner_info_heading);
      if (scannerInfoHeading == null) {
        break missingId;
      }

      id = R.id.scanner_info_subheading;
      PPTextView scannerInfoSubheading = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.scanner_info_subheading);
      if (scannerInfoSubheading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so an absent toolbar is reported under its own ID
      // instead of passing null into ToolbarGenericNoCheckoutBinding.bind.
      ToolbarGenericNoCheckoutBinding binding_toolbar = ToolbarGenericNoCheckoutBinding.bind(toolbar);

      id = R.id.view_black;
      // Like the toolbar, this view is fetched as a plain View, but it is stored as is, with no
      // nested binding.
      View viewBlack = ViewBindings.findChildViewById(rootView, R.id.view_black);
      if (viewBlack == null) {
        break missingId;
      }

      return new ActivityCouponScannerBinding((ConstraintLayout) rootView, box, cameraPreview,
          codeBox, flashToggle, manualAdd, progressBar, scannerInfoHeading, scannerInfoSubheading,
          binding_toolbar, viewBlack);
    }
    // If camera_preview is missing, id was last set to R.id.camera_preview, so the message ends in
    // id/camera_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
