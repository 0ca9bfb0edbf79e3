/*
 * Binds a one-image layout: a ConstraintLayout root whose single required child is an
 * AppCompatImageView found by marketing_badge_icon. inflate creates the views and calls bind,
 * which returns the binding or throws a NullPointerException naming that ID when the child is
 * absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMarketingBadgeIconBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView marketingBadgeIcon;

  private LayoutMarketingBadgeIconBinding(ConstraintLayout rootView,
      AppCompatImageView marketingBadgeIcon) {
    this.rootView = rootView;
    this.marketingBadgeIcon = marketingBadgeIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent.
   */
  public static LayoutMarketingBadgeIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMarketingBadgeIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the layout's own top view. When attachToParent is true
    // the view is added separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_marketing_badge_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMarketingBadgeIconBinding bind(View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the error path can name it. With only one child this is the only
      // ID that can ever be reported.
      id = R.ViewIds.marketing_badge_icon;
      AppCompatImageView marketingBadgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.marketing_badge_icon);
      if (marketingBadgeIcon == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new LayoutMarketingBadgeIconBinding((ConstraintLayout) rootView, marketingBadgeIcon);
    }
    // Reached only when the badge icon lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
