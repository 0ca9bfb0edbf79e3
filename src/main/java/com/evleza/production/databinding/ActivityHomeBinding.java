/*
 * Wraps the home layout in an object with typed references to the bottom navigation, two fragment
 * containers, a pager, a nested toolbar binding, a tooltip and the root itself. The inflate
 * methods inflate activity_home and delegate to bind, which checks six children by id in a fixed
 * order and converts the toolbar view into a ToolbarHomeBinding. If a child is missing, bind
 * throws naming it; otherwise it constructs the instance. The root needs no lookup, so it cannot
 * be the missing view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.DisabledSwipeViewPager;
import com.evleza.production.common.views.TooltipView;
import com.evleza.production.modules.home.views.HomeMenuBottomView;

import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding {
  /**
   * Returned by getRoot and also stored in the public root field, so both give the same object.
   */
  private final ConstraintLayout rootView;

  public final HomeMenuBottomView bottomNavigation;

  public final FrameLayout homeMainFragment;

  public final DisabledSwipeViewPager homeMainPager;

  public final FrameLayout homeOverFragment;

  public final ToolbarHomeBinding homeToolbar;

  public final TooltipView homeTooltip;

  /**
   * Set from rootView rather than found by id, so it always equals getRoot().
   */
  public final ConstraintLayout root;

  private ActivityHomeBinding(ConstraintLayout rootView,
      HomeMenuBottomView bottomNavigation, FrameLayout homeMainFragment,
      DisabledSwipeViewPager homeMainPager, FrameLayout homeOverFragment,
      ToolbarHomeBinding homeToolbar, TooltipView homeTooltip,
      ConstraintLayout root) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.homeMainFragment = homeMainFragment;
    this.homeMainPager = homeMainPager;
    this.homeOverFragment = homeOverFragment;
    this.homeToolbar = homeToolbar;
    this.homeTooltip = homeTooltip;
    this.root = root;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // No attachment happens inside the inflater; when attachToParent is true, a null parent makes
    // the next line throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHomeBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run bottom navigation, main fragment, pager, over fragment, toolbar, tooltip; the
      // first one absent stops the block.
      id = R.id.bottom_navigation;
      HomeMenuBottomView bottomNavigation = (HomeMenuBottomView) ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.home_main_fragment;
      FrameLayout homeMainFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.home_main_fragment);
      if (homeMainFragment == null) {
        break missingId;
      }

      id = R.id.home_main_pager;
      DisabledSwipeViewPager homeMainPager = (DisabledSwipeViewPager) ViewBindings.findChildViewById(rootView, R.id.home_main_pager);
      if (homeMainPager == null) {
        break missingId;
      }

      id = R.id.home_over_fragment;
      FrameLayout homeOverFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.home_over_fragment);
      if (homeOverFragment == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      View homeToolbar = ViewBindings.findChildViewById(rootView, R.id.home_toolbar);
      if (homeToolbar == null) {
        break missingId;
      }
      // Nested binding of the toolbar view; if this call throws, the tooltip is never looked up.
      ToolbarHomeBinding binding_homeToolbar = ToolbarHomeBinding.bind(homeToolbar);

      id = R.id.home_tooltip;
      TooltipView homeTooltip = (TooltipView) ViewBindings.findChildViewById(rootView, R.id.home_tooltip);
      if (homeTooltip == null) {
        break missingId;
      }

      // The root layout itself is also bound as "root".
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Both the first and last arguments come from the same view: one is kept privately for
      // getRoot, the other is exposed as root.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavigation, homeMainFragment,
          homeMainPager, homeOverFragment, binding_homeToolbar, homeTooltip, root);
    }
    // Only reached via break; e.g. a missing home_tooltip yields a message ending in its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
