/*
 * Binds the view_product_list_loading layout, whose root must be a ShimmerLayout, to typed fields
 * for that root and its image and text children. Both inflate overloads inflate the layout
 * detached and only then, optionally, add it to a parent. bind then casts the root and looks up
 * each child ID in a fixed order. The root is stored twice, as rootView behind getRootLayout and
 * as the public shimmerContainer, and both hold the same object. An instance is built only when
 * every child was found; otherwise bind throws, naming the first missing ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBindings;

public final class ViewProductListLoadingBinding {
  /**
   * Same object as shimmerContainer. It is kept as ShimmerLayout so getRootLayout can return it
   * without a cast.
   */
  @NonNull
  private final ShimmerLayout rootView;

  /**
   * Not looked up by ID. bind fills it from the cast root, so it is present whenever a binding
   * exists.
   */
  @NonNull
  public final ShimmerLayout shimmerContainer;

  @NonNull
  public final AppCompatImageView sp1;

  @NonNull
  public final AppCompatImageView sp11;

  @NonNull
  public final PPTextView sp12;

  @NonNull
  public final PPTextView sp13;

  @NonNull
  public final PPTextView sp14;

  @NonNull
  public final PPTextView sp15;

  @NonNull
  public final PPTextView sp2;

  @NonNull
  public final AppCompatImageView sp21;

  @NonNull
  public final PPTextView sp22;

  @NonNull
  public final PPTextView sp23;

  @NonNull
  public final PPTextView sp24;

  @NonNull
  public final PPTextView sp25;

  @NonNull
  public final PPTextView sp3;

  @NonNull
  public final AppCompatImageView sp31;

  @NonNull
  public final PPTextView sp32;

  @NonNull
  public final PPTextView sp33;

  @NonNull
  public final PPTextView sp34;

  @NonNull
  public final PPTextView sp35;

  @NonNull
  public final PPTextView sp4;

  @NonNull
  public final PPTextView sp5;

  private ViewProductListLoadingBinding(@NonNull ShimmerLayout rootView,
      @NonNull ShimmerLayout shimmerContainer, @NonNull AppCompatImageView sp1,
      @NonNull AppCompatImageView sp11, @NonNull PPTextView sp12, @NonNull PPTextView sp13,
      @NonNull PPTextView sp14, @NonNull PPTextView sp15, @NonNull PPTextView sp2,
      @NonNull AppCompatImageView sp21, @NonNull PPTextView sp22, @NonNull PPTextView sp23,
      @NonNull PPTextView sp24, @NonNull PPTextView sp25, @NonNull PPTextView sp3,
      @NonNull AppCompatImageView sp31, @NonNull PPTextView sp32, @NonNull PPTextView sp33,
      @NonNull PPTextView sp34, @NonNull PPTextView sp35, @NonNull PPTextView sp4,
      @NonNull PPTextView sp5) {
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
    this.sp1 = sp1;
    this.sp11 = sp11;
    this.sp12 = sp12;
    this.sp13 = sp13;
    this.sp14 = sp14;
    this.sp15 = sp15;
    this.sp2 = sp2;
    this.sp21 = sp21;
    this.sp22 = sp22;
    this.sp23 = sp23;
    this.sp24 = sp24;
    this.sp25 = sp25;
    this.sp3 = sp3;
    this.sp31 = sp31;
    this.sp32 = sp32;
    this.sp33 = sp33;
    this.sp34 = sp34;
    this.sp35 = sp35;
    this.sp4 = sp4;
    this.sp5 = sp5;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRootLayout, so both accessors always return the same object. Callers needing
    // ShimmerLayout methods should use getRootLayout instead.
    return getRootLayout();
  }

  @NonNull
  public ShimmerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewProductListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout parameters for
    // the root, so the root's layout attributes do not take effect until the view is added
    // somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters and the call returns
    // the layout's own root. Attaching, if wanted, happens through addView below.
    View root = inflater.inflate(R.layout.view_product_list_loading, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The root is appended after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductListLoadingBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ShimmerLayout fails with
    // ClassCastException before any child is checked.
    ShimmerLayout shimmerContainer = (ShimmerLayout) rootView;

    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error code below, and only a full pass
    // reaches the return inside.
    missingId: {
      id = R.ViewIds.sp_1;
      @Nullable
      AppCompatImageView sp1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_11;
      @Nullable
      AppCompatImageView sp11 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sp11 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_12;
      @Nullable
      PPTextView sp12 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp12 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_13;
      @Nullable
      PPTextView sp13 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp13 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_14;
      @Nullable
      PPTextView sp14 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp14 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_15;
      @Nullable
      PPTextView sp15 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp15 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_2;
      @Nullable
      PPTextView sp2 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_21;
      @Nullable
      AppCompatImageView sp21 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sp21 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_22;
      @Nullable
      PPTextView sp22 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp22 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_23;
      @Nullable
      PPTextView sp23 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp23 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_24;
      @Nullable
      PPTextView sp24 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp24 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_25;
      @Nullable
      PPTextView sp25 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp25 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_3;
      @Nullable
      PPTextView sp3 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp3 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_31;
      @Nullable
      AppCompatImageView sp31 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sp31 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_32;
      @Nullable
      PPTextView sp32 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp32 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_33;
      @Nullable
      PPTextView sp33 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp33 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_34;
      @Nullable
      PPTextView sp34 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp34 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_35;
      @Nullable
      PPTextView sp35 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp35 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_4;
      @Nullable
      PPTextView sp4 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp4 == null) {
        break missingId;
      }

      id = R.ViewIds.sp_5;
      @Nullable
      PPTextView sp5 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (sp5 == null) {
        break missingId;
      }

      // The cast root is passed twice, filling both rootView and shimmerContainer with the same
      // reference.
      return new ViewProductListLoadingBinding(shimmerContainer, shimmerContainer, sp1,
          sp11, sp12, sp13, sp14, sp15, sp2, sp21, sp22, sp23, sp24, sp25, sp3, sp31, sp32, sp33,
          sp34, sp35, sp4, sp5);
    }
    // Resolves the failing ID to its package:type/entry name, for example one ending in id/sp_12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
