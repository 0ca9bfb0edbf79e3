/*
 * Inflates the fragment_detail_config_list layout, whose root must be a LinearLayout, and resolves
 * a ViewPager2 and a CustomWidthTabLayout into final fields. Both inflate overloads end in bind,
 * the only caller of the private constructor. bind throws a NullPointerException naming the first
 * id it does not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evleza.production.R;
import com.evleza.production.common.views.CustomWidthTabLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentDetailConfigListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 detailConfigPager;

  /**
   * Typed as the project's CustomWidthTabLayout, so the view at this id must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomWidthTabLayout detailsConfigTabs;

  private FragmentDetailConfigListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 detailConfigPager, @NonNull CustomWidthTabLayout detailsConfigTabs) {
    this.rootView = rootView;
    this.detailConfigPager = detailConfigPager;
    this.detailsConfigTabs = detailsConfigTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailConfigListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches: with true the inflater returns the parent, which bind would then
    // try to cast as the LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_detail_config_list, parent, false);
    // Needs a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with both ids absent, detail_config_pager is checked first, so it alone is named.
   */
  @NonNull
  public static FragmentDetailConfigListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.detail_config_pager;
      ViewPager2 detailConfigPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (detailConfigPager == null) {
        break missingId;
      }

      id = R.ViewIds.details_config_tabs;
      CustomWidthTabLayout detailsConfigTabs = (CustomWidthTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsConfigTabs == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups pass.
      return new FragmentDetailConfigListBinding((LinearLayout) rootView, detailConfigPager,
          detailsConfigTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
