/*
 * Binds the location picker screen. The inflate overloads inflate
 * R.layout.fragment_location_picker and pass its root to bind, which resolves the pager, the
 * loader overlay, the disclaimer text and the tabs by id, in that order. The overlay is an
 * included layout, so its view is handed to LayoutGenericLoaderOverlayBinding.bind, and the field
 * keeps that nested binding rather than the view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLocationPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager locationPickerPager;

  /**
   * Holds a nested binding built from the view with id location_picker_progress, not the view
   * itself.
   */
  @NonNull
  public final LayoutGenericLoaderOverlayBinding locationPickerProgress;

  @NonNull
  public final AppCompatTextView locationPickerSurchargeDisclaimer;

  @NonNull
  public final TabLayout locationPickerTabs;

  private FragmentLocationPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager locationPickerPager,
      @NonNull LayoutGenericLoaderOverlayBinding locationPickerProgress,
      @NonNull AppCompatTextView locationPickerSurchargeDisclaimer,
      @NonNull TabLayout locationPickerTabs) {
    this.rootView = rootView;
    this.locationPickerPager = locationPickerPager;
    this.locationPickerProgress = locationPickerProgress;
    this.locationPickerSurchargeDisclaimer = locationPickerSurchargeDisclaimer;
    this.locationPickerTabs = locationPickerTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own root; attaching happens
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.location_picker_pager;
      ViewPager locationPickerPager = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerPager == null) {
        break missingId;
      }

      id = R.id.location_picker_progress;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View locationPickerProgress = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerProgress == null) {
        break missingId;
      }
      // Runs before the disclaimer and tabs are checked, so an exception from the nested bind
      // propagates ahead of any missing-view report for those later ids.
      LayoutGenericLoaderOverlayBinding binding_locationPickerProgress = LayoutGenericLoaderOverlayBinding.bind(locationPickerProgress);

      id = R.id.location_picker_surcharge_disclaimer;
      AppCompatTextView locationPickerSurchargeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerSurchargeDisclaimer == null) {
        break missingId;
      }

      id = R.id.location_picker_tabs;
      TabLayout locationPickerTabs = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerTabs == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type is detected only after every
      // id was found.
      return new FragmentLocationPickerBinding((RelativeLayout) rootView, locationPickerPager,
          binding_locationPickerProgress, locationPickerSurchargeDisclaimer, locationPickerTabs);
    }
    // id still holds the id whose lookup returned null; for example, it is location_picker_tabs
    // when only the tabs are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
