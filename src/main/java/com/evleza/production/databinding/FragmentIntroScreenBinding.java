/*
 * Gives typed field access to the views of the fragment_intro_screen layout. The inflate methods
 * inflate that layout and pass its root to bind, which looks up each required child in a fixed
 * order. bind throws a NullPointerException naming the first view that is absent, and otherwise
 * builds the binding through the private constructor. The root serves both as the value of getRoot
 * and as the introRoot field.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind; every field is final and checked non-null before construction.
 */
public final class FragmentIntroScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView introBottomCardLayout;

  @NonNull
  public final AppCompatImageView introLogo;

  /**
   * Refers to the same object as rootView; both fields point at the layout's root
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout introRoot;

  @NonNull
  public final LinearLayout introScreenBottomLayout;

  /**
   * Typed as plain View, so callers get no narrower type for it without a cast.
   */
  @NonNull
  public final View introScreenDivider;

  @NonNull
  public final AppCompatImageView introScreenImg;

  @NonNull
  public final PPTextView introScreenNext;

  @NonNull
  public final PPTextView introScreenNotNow;

  @NonNull
  public final PPTextView introScreenSubTitle;

  @NonNull
  public final PPTextView introScreenTitle;

  private FragmentIntroScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView introBottomCardLayout, @NonNull AppCompatImageView introLogo,
      @NonNull ConstraintLayout introRoot, @NonNull LinearLayout introScreenBottomLayout,
      @NonNull View introScreenDivider, @NonNull AppCompatImageView introScreenImg,
      @NonNull PPTextView introScreenNext, @NonNull PPTextView introScreenNotNow,
      @NonNull PPTextView introScreenSubTitle, @NonNull PPTextView introScreenTitle) {
    this.rootView = rootView;
    this.introBottomCardLayout = introBottomCardLayout;
    this.introLogo = introLogo;
    this.introRoot = introRoot;
    this.introScreenBottomLayout = introScreenBottomLayout;
    this.introScreenDivider = introScreenDivider;
    this.introScreenImg = introScreenImg;
    this.introScreenNext = introScreenNext;
    this.introScreenNotNow = introScreenNotNow;
    this.introScreenSubTitle = introScreenSubTitle;
    this.introScreenTitle = introScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below, so bind receives
    // the inflated root and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block and later views go unchecked; only a complete
    // set reaches the return.
    missingId: {
      id = R.ViewIds.intro_bottom_card_layout;
      CardView introBottomCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (introBottomCardLayout == null) {
        break missingId;
      }

      id = R.ViewIds.intro_logo;
      AppCompatImageView introLogo = ViewBindings.findChildViewById(rootView, id);
      if (introLogo == null) {
        break missingId;
      }

      // introRoot is the root itself, cast rather than searched for, because findChildViewById
      // looks only below the root, so introRoot needs no id check. Since the cast runs here, a
      // root that is not a ConstraintLayout throws ClassCastException before the remaining
      // lookups.
      ConstraintLayout introRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.intro_screen_bottom_layout;
      LinearLayout introScreenBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (introScreenBottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_divider;
      View introScreenDivider = ViewBindings.findChildViewById(rootView, id);
      if (introScreenDivider == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_img;
      AppCompatImageView introScreenImg = ViewBindings.findChildViewById(rootView, id);
      if (introScreenImg == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_next;
      PPTextView introScreenNext = ViewBindings.findChildViewById(rootView, id);
      if (introScreenNext == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_not_now;
      PPTextView introScreenNotNow = ViewBindings.findChildViewById(rootView, id);
      if (introScreenNotNow == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_sub_title;
      PPTextView introScreenSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (introScreenSubTitle == null) {
        break missingId;
      }

      id = R.ViewIds.intro_screen_title;
      PPTextView introScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (introScreenTitle == null) {
        break missingId;
      }

      // The same object as introRoot is passed again as rootView, so getRoot and introRoot return
      // the identical view.
      return new FragmentIntroScreenBinding((ConstraintLayout) rootView, introBottomCardLayout,
          introLogo, introRoot, introScreenBottomLayout, introScreenDivider, introScreenImg,
          introScreenNext, introScreenNotNow, introScreenSubTitle, introScreenTitle);
    }
    // Reports the id recorded by the last attempted lookup, which is always the one that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
