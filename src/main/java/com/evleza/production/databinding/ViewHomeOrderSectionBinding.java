/*
 * Binds the view_home_order_section layout, a LinearLayout root holding a ViewPager and two text
 * views, to typed fields. Both inflate overloads inflate the layout resource and then hand the
 * root to bind, which can also be called on a root inflated elsewhere. bind resolves the children
 * in a fixed order and either returns a fully populated instance or throws, so callers never
 * receive a partly filled binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewHomeOrderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager homeOrderSectionPager;

  @NonNull
  public final PPTextView homeOrderSectionSubtitle;

  @NonNull
  public final PPTextView homeOrderSectionTitle;

  private ViewHomeOrderSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager homeOrderSectionPager, @NonNull PPTextView homeOrderSectionSubtitle,
      @NonNull PPTextView homeOrderSectionTitle) {
    this.rootView = rootView;
    this.homeOrderSectionPager = homeOrderSectionPager;
    this.homeOrderSectionSubtitle = homeOrderSectionSubtitle;
    this.homeOrderSectionTitle = homeOrderSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeOrderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so adding the root to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeOrderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_order_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeOrderSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_order_section_pager;
      // The cast is unchecked: if the layout holds a view with this ID of another type, a
      // ClassCastException is thrown here instead of the missing-view error below.
      ViewPager homeOrderSectionPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.home_order_section_pager);
      if (homeOrderSectionPager == null) {
        break missingId;
      }

      id = R.id.home_order_section_subtitle;
      PPTextView homeOrderSectionSubtitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.home_order_section_subtitle);
      if (homeOrderSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.home_order_section_title;
      PPTextView homeOrderSectionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.home_order_section_title);
      if (homeOrderSectionTitle == null) {
        break missingId;
      }

      return new ViewHomeOrderSectionBinding((LinearLayout) rootView, homeOrderSectionPager,
          homeOrderSectionSubtitle, homeOrderSectionTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so for a missing
    // pager the message ends in id/home_order_section_pager after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
