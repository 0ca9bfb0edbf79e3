/*
 * Binds the view_photo_not_available layout, a ConstraintLayout with an image and a title, to
 * typed fields. The layout can be inflated on its own, or bound over an existing view, as
 * ViewOrderSpecialBinding does for its special_row_error_layout. In the second case, a missing
 * child here is the error that the outer bind surfaces.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewPhotoNotAvailableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rowErrorImage;

  @NonNull
  public final PPTextView rowErrorTitle;

  private ViewPhotoNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rowErrorImage, @NonNull PPTextView rowErrorTitle) {
    this.rootView = rootView;
    this.rowErrorImage = rowErrorImage;
    this.rowErrorTitle = rowErrorTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root;
    // attaching happens below only when requested, and a null parent then throws from addView.
    View root = inflater.inflate(R.layout.view_photo_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoNotAvailableBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // row_error_image is checked before row_error_title, so it is the id named when both are
    // missing.
    missingId: {
      id = R.id.row_error_image;
      AppCompatImageView rowErrorImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowErrorImage == null) {
        break missingId;
      }

      id = R.id.row_error_title;
      PPTextView rowErrorTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowErrorTitle == null) {
        break missingId;
      }

      // Both children were found. The cast throws ClassCastException if the view handed to bind,
      // whether freshly inflated or taken from an outer layout, is not a ConstraintLayout.
      return new ViewPhotoNotAvailableBinding((ConstraintLayout) rootView, rowErrorImage,
          rowErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
