/*
 * Wraps the intro layout in an object holding its ConstraintLayout root and one pager. Both
 * inflate methods lead to bind, which checks for that pager and throws with its resource name if
 * it is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.DisabledSwipeViewPager;

import androidx.viewbinding.ViewBindings;

public final class ActivityIntroBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so another top view type throws
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final DisabledSwipeViewPager introViewPager;

  private ActivityIntroBinding(ConstraintLayout rootView,
      DisabledSwipeViewPager introViewPager) {
    this.rootView = rootView;
    this.introViewPager = introViewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityIntroBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIntroBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single required view, any failure here always reports intro_view_pager.
      id = R.id.intro_view_pager;
      DisabledSwipeViewPager introViewPager = (DisabledSwipeViewPager) ViewBindings.findChildViewById(rootView, R.id.intro_view_pager);
      if (introViewPager == null) {
        break missingId;
      }

      return new ActivityIntroBinding((ConstraintLayout) rootView, introViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
