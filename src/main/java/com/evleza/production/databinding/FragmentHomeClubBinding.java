/*
 * Finds the Club tab's required views once and keeps them in final fields. inflate builds the
 * layout without attaching it, adds it to the parent only when asked, and then hands the root to
 * bind, which looks up each child by id. The first id that is not found is turned into its
 * resource name and thrown in a NullPointerException, so a layout missing either view fails at
 * bind time.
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
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_home_club (the Club tab): a LinearLayout root with the tab strip and the pager of
 * the loyalty and coupon pages, both required.
 */
public final class FragmentHomeClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager clubPager;

  @NonNull
  public final TabLayout clubTabs;

  private FragmentHomeClubBinding(@NonNull LinearLayout rootView, @NonNull ViewPager clubPager,
      @NonNull TabLayout clubTabs) {
    this.rootView = rootView;
    this.clubPager = clubPager;
    this.clubTabs = clubTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeClubBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.club_pager;
      ViewPager clubPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.club_pager);
      if (clubPager == null) {
        break missingId;
      }

      id = R.id.club_tabs;
      TabLayout clubTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.club_tabs);
      if (clubTabs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects this layout's own root view.
      return new FragmentHomeClubBinding((LinearLayout) rootView, clubPager, clubTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
