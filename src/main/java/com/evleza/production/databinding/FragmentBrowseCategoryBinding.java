/*
 * Inflates the fragment_browse_category layout and resolves nine of its descendant views, plus the
 * root, into final typed fields so callers read them directly instead of searching the view tree.
 * Both inflate overloads end in bind, which also works on a view inflated elsewhere and is the
 * only caller of the private constructor. Lookups run in a fixed order, and the first one that
 * comes back null stops bind with a NullPointerException naming that resource, so any instance
 * returned has every field set. The root must be a CoordinatorLayout and is stored twice, as
 * rootView and as homeCoordinatorLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBrowseCategoryBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot and the same object as
   * homeCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout browseAppbarLayout;

  @NonNull
  public final CollapsingToolbarLayout browseCollapsingToolbar;

  @NonNull
  public final AppCompatImageView browseImagesBg;

  @NonNull
  public final AppCompatImageView browseImagesBgOverlay;

  @NonNull
  public final ViewPager2 browseImagesPager;

  @NonNull
  public final ViewPager2 browseListPager;

  @NonNull
  public final AppCompatImageView browseTitleGradient;

  @NonNull
  public final ViewPager2 browseTitlesPager;

  @NonNull
  public final Toolbar browseToolbar;

  /**
   * Filled in bind by casting rootView, not by lookup, so it always holds the same reference as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout homeCoordinatorLayout;

  /**
   * Private, so bind is the only way to build an instance; it stores views that bind has already
   * null-checked.
   */
  private FragmentBrowseCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout browseAppbarLayout,
      @NonNull CollapsingToolbarLayout browseCollapsingToolbar,
      @NonNull AppCompatImageView browseImagesBg,
      @NonNull AppCompatImageView browseImagesBgOverlay, @NonNull ViewPager2 browseImagesPager,
      @NonNull ViewPager2 browseListPager, @NonNull AppCompatImageView browseTitleGradient,
      @NonNull ViewPager2 browseTitlesPager, @NonNull Toolbar browseToolbar,
      @NonNull CoordinatorLayout homeCoordinatorLayout) {
    this.rootView = rootView;
    this.browseAppbarLayout = browseAppbarLayout;
    this.browseCollapsingToolbar = browseCollapsingToolbar;
    this.browseImagesBg = browseImagesBg;
    this.browseImagesBgOverlay = browseImagesBgOverlay;
    this.browseImagesPager = browseImagesPager;
    this.browseListPager = browseListPager;
    this.browseTitleGradient = browseTitleGradient;
    this.browseTitlesPager = browseTitlesPager;
    this.browseToolbar = browseToolbar;
    this.homeCoordinatorLayout = homeCoordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no parent layout params.
   */
  @NonNull
  public static FragmentBrowseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when the caller asks for it: inflating with true would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_browse_category, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if browse_list_pager is absent, the first five lookups pass, id holds that resource
   * at the break, and the exception message names it.
   */
  @NonNull
  public static FragmentBrowseCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.browse_appbar_layout;
      // findChildViewById searches only below rootView and returns null if rootView is not a
      // ViewGroup, so the root itself is taken by a cast further down.
      AppBarLayout browseAppbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (browseAppbarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.browse_collapsing_toolbar;
      CollapsingToolbarLayout browseCollapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (browseCollapsingToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.browse_images_bg;
      AppCompatImageView browseImagesBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (browseImagesBg == null) {
        break missingId;
      }

      id = R.ViewIds.browse_images_bg_overlay;
      AppCompatImageView browseImagesBgOverlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (browseImagesBgOverlay == null) {
        break missingId;
      }

      id = R.ViewIds.browse_images_pager;
      ViewPager2 browseImagesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (browseImagesPager == null) {
        break missingId;
      }

      id = R.ViewIds.browse_list_pager;
      ViewPager2 browseListPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (browseListPager == null) {
        break missingId;
      }

      id = R.ViewIds.browse_title_gradient;
      AppCompatImageView browseTitleGradient = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (browseTitleGradient == null) {
        break missingId;
      }

      id = R.ViewIds.browse_titles_pager;
      ViewPager2 browseTitlesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (browseTitlesPager == null) {
        break missingId;
      }

      id = R.ViewIds.browse_toolbar;
      Toolbar browseToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (browseToolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, after all nine
      // lookups have passed.
      CoordinatorLayout homeCoordinatorLayout = (CoordinatorLayout) rootView;

      return new FragmentBrowseCategoryBinding((CoordinatorLayout) rootView, browseAppbarLayout,
          browseCollapsingToolbar, browseImagesBg, browseImagesBgOverlay, browseImagesPager,
          browseListPager, browseTitleGradient, browseTitlesPager, browseToolbar,
          homeCoordinatorLayout);
    }
    // getResourceName turns the failing id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
