/*
 * Binds the logged-out loyalty header: a ConstraintLayout root with two AppCompatImageViews, two
 * PPTextViews and two PPButtons. Inflating goes through inflate, which always calls bind on the
 * new root. Existing views can be bound directly with bind. bind checks the six IDs in field order
 * and fails fast with a NullPointerException that names the first missing ID, so a binding is
 * never created with any child missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutLoyaltyLoggedOutHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The first of two image children. The second is the imageView field.
   */
  public final AppCompatImageView backgroundImage;

  public final PPTextView clubDetail;

  public final PPTextView clubHeading;

  public final AppCompatImageView imageView;

  /**
   * One of two buttons, register and signUp, each found by its own ID.
   */
  public final PPButton register;

  public final PPButton signUp;

  private LayoutLoyaltyLoggedOutHeaderBinding(ConstraintLayout rootView,
      AppCompatImageView backgroundImage, PPTextView clubDetail,
      PPTextView clubHeading, AppCompatImageView imageView,
      PPButton register, PPButton signUp) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.clubDetail = clubDetail;
    this.clubHeading = clubHeading;
    this.imageView = imageView;
    this.register = register;
    this.signUp = signUp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent for layout params.
   */
  public static LayoutLoyaltyLoggedOutHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoyaltyLoggedOutHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root equal to the layout's own top view. Adding it afterwards with
    // addView has the same effect as attaching, but a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_loyalty_logged_out_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoyaltyLoggedOutHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup so the error path below knows which view was
      // absent. If background_image is present but club_detail is not, id holds club_detail when
      // the break happens.
      id = R.ViewIds.background_image;
      AppCompatImageView backgroundImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.background_image);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.ViewIds.club_detail;
      PPTextView clubDetail = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.club_detail);
      if (clubDetail == null) {
        break missingId;
      }

      id = R.ViewIds.club_heading;
      PPTextView clubHeading = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.club_heading);
      if (clubHeading == null) {
        break missingId;
      }

      // The ID is written imageView, not in snake case, and the field keeps the same name.
      id = R.ViewIds.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.register;
      PPButton register = (PPButton) ViewBindings.findChildViewById(rootView, R.ViewIds.register);
      if (register == null) {
        break missingId;
      }

      id = R.ViewIds.sign_up;
      PPButton signUp = (PPButton) ViewBindings.findChildViewById(rootView, R.ViewIds.sign_up);
      if (signUp == null) {
        break missingId;
      }

      // The ConstraintLayout cast expects the layout root to be that class, otherwise a
      // ClassCastException is thrown.
      return new LayoutLoyaltyLoggedOutHeaderBinding((ConstraintLayout) rootView, backgroundImage,
          clubDetail, clubHeading, imageView, register, signUp);
    }
    // Reached only by a break out of the labelled block, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
