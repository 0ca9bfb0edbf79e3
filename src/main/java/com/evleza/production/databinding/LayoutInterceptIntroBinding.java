/*
 * Binds the intercept intro layout: a ConstraintLayout root holding an image, a title, a content
 * text and a bottom LinearLayout with positive and negative texts separated by a divider view.
 * inflate creates the root and calls bind, which resolves the seven children alphabetically by id,
 * matching the field order. The binding is built only when all are present; the first id not found
 * ends the labelled block and is thrown in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutInterceptIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout interceptBottomLayout;

  @NonNull
  public final PPTextView interceptContent;

  /**
   * Kept as plain View; bind applies no cast to it, so any view type is accepted.
   */
  @NonNull
  public final View interceptCtaDivider;

  @NonNull
  public final AppCompatImageView interceptImage;

  @NonNull
  public final PPTextView interceptNegativeCta;

  @NonNull
  public final PPTextView interceptPositiveCta;

  @NonNull
  public final PPTextView interceptTitle;

  /**
   * Private; bind is its only caller and passes only views that were found.
   */
  private LayoutInterceptIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout interceptBottomLayout, @NonNull PPTextView interceptContent,
      @NonNull View interceptCtaDivider, @NonNull AppCompatImageView interceptImage,
      @NonNull PPTextView interceptNegativeCta, @NonNull PPTextView interceptPositiveCta,
      @NonNull PPTextView interceptTitle) {
    this.rootView = rootView;
    this.interceptBottomLayout = interceptBottomLayout;
    this.interceptContent = interceptContent;
    this.interceptCtaDivider = interceptCtaDivider;
    this.interceptImage = interceptImage;
    this.interceptNegativeCta = interceptNegativeCta;
    this.interceptPositiveCta = interceptPositiveCta;
    this.interceptTitle = interceptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterceptIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterceptIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_intercept_intro, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterceptIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow field order, so if intercept_content and intercept_title are both absent,
    // intercept_content is reported and the remaining lookups are skipped.
    missingId: {
      id = R.id.intercept_bottom_layout;
      // findChildViewById looks among the root's children and yields null when the id is not
      // found.
      LinearLayout interceptBottomLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (interceptBottomLayout == null) {
        break missingId;
      }

      id = R.id.intercept_content;
      PPTextView interceptContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (interceptContent == null) {
        break missingId;
      }

      id = R.id.intercept_cta_divider;
      // The only uncast lookup, so it can fail solely through the null check.
      View interceptCtaDivider = ViewBindings.findChildViewById(rootView, id);
      if (interceptCtaDivider == null) {
        break missingId;
      }

      id = R.id.intercept_image;
      // A view of another type under this id throws ClassCastException rather than the
      // missing-view exception.
      AppCompatImageView interceptImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (interceptImage == null) {
        break missingId;
      }

      id = R.id.intercept_negative_cta;
      PPTextView interceptNegativeCta =
          (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (interceptNegativeCta == null) {
        break missingId;
      }

      id = R.id.intercept_positive_cta;
      PPTextView interceptPositiveCta =
          (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (interceptPositiveCta == null) {
        break missingId;
      }

      id = R.id.intercept_title;
      PPTextView interceptTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (interceptTitle == null) {
        break missingId;
      }

      // All seven views were found; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutInterceptIntroBinding((ConstraintLayout) rootView, interceptBottomLayout,
          interceptContent, interceptCtaDivider, interceptImage, interceptNegativeCta,
          interceptPositiveCta, interceptTitle);
    }
    // For example, a missing title gives "Missing required view with ID:
    // com.evleza.production:id/intercept_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
