/*
 * Binds the store locator screen's layout to typed view references. Both inflate overloads inflate
 * the activity_store_locator layout and pass the resulting root to bind. bind looks up each
 * required child by ID in a fixed order and turns the two included layouts into nested bindings.
 * It builds an instance only when every view is present, and otherwise throws with the resource
 * name of the first ID it could not find. The public fields are set once in the private
 * constructor and then hold those views for as long as the caller keeps the binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.modules.location.views.StoreView;

import androidx.viewbinding.ViewBindings;

public final class ActivityStoreLocatorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as CoordinatorLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, because bind passes the included search layout
   * through ViewLocationSearchBinding.bind.
   */
  @NonNull
  public final ViewLocationSearchBinding noLocationSearch;

  @NonNull
  public final AppCompatImageView storeLocatorCurrent;

  @NonNull
  public final StoreView storeLocatorDetails;

  @NonNull
  public final RecyclerView storeLocatorList;

  @NonNull
  public final ProgressBar storeLocatorLoading;

  @NonNull
  public final RelativeLayout storeLocatorSheet;

  @NonNull
  public final RecyclerView storeLocatorSuggestions;

  @NonNull
  public final ToolbarStoreLocatorBinding storeLocatorToolbar;

  private ActivityStoreLocatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewLocationSearchBinding noLocationSearch,
      @NonNull AppCompatImageView storeLocatorCurrent, @NonNull StoreView storeLocatorDetails,
      @NonNull RecyclerView storeLocatorList, @NonNull ProgressBar storeLocatorLoading,
      @NonNull RelativeLayout storeLocatorSheet, @NonNull RecyclerView storeLocatorSuggestions,
      @NonNull ToolbarStoreLocatorBinding storeLocatorToolbar) {
    this.rootView = rootView;
    this.noLocationSearch = noLocationSearch;
    this.storeLocatorCurrent = storeLocatorCurrent;
    this.storeLocatorDetails = storeLocatorDetails;
    this.storeLocatorList = storeLocatorList;
    this.storeLocatorLoading = storeLocatorLoading;
    this.storeLocatorSheet = storeLocatorSheet;
    this.storeLocatorSuggestions = storeLocatorSuggestions;
    this.storeLocatorToolbar = storeLocatorToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreLocatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can supply layout params, and attachment is
    // always false here. Attaching is done by hand below, so the view handed to bind is the layout
    // root and not the parent. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_store_locator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreLocatorBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so after a break id still holds the ID that returned
    // null. The lookups run in alphabetical order of ID name, so when several views are missing
    // only the first in that order is reported.
    int id;
    missingId: {
      View noLocationSearch;
      id = R.id.no_location_search;
      noLocationSearch = ViewBindings.findChildViewById(rootView,  R.id.no_location_search);
      if (noLocationSearch == null) {
        break missingId;
      }
      // The nested bind can throw for a view missing inside the included layout, and it does so
      // before any later lookup in this block runs.
      ViewLocationSearchBinding binding_noLocationSearch = ViewLocationSearchBinding.bind(noLocationSearch);

      id = R.id.store_locator_current;
      AppCompatImageView storeLocatorCurrent = ViewBindings.findChildViewById(rootView,  R.id.store_locator_current);
      if (storeLocatorCurrent == null) {
        break missingId;
      }

      id = R.id.store_locator_details;
      StoreView storeLocatorDetails = ViewBindings.findChildViewById(rootView,  R.id.store_locator_details);
      if (storeLocatorDetails == null) {
        break missingId;
      }

      id = R.id.store_locator_list;
      RecyclerView storeLocatorList = ViewBindings.findChildViewById(rootView,  R.id.store_locator_list);
      if (storeLocatorList == null) {
        break missingId;
      }

      id = R.id.store_locator_loading;
      ProgressBar storeLocatorLoading = ViewBindings.findChildViewById(rootView,  R.id.store_locator_loading);
      if (storeLocatorLoading == null) {
        break missingId;
      }

      id = R.id.store_locator_sheet;
      RelativeLayout storeLocatorSheet = ViewBindings.findChildViewById(rootView,  R.id.store_locator_sheet);
      if (storeLocatorSheet == null) {
        break missingId;
      }

      id = R.id.store_locator_suggestions;
      RecyclerView storeLocatorSuggestions = ViewBindings.findChildViewById(rootView,  R.id.store_locator_suggestions);
      if (storeLocatorSuggestions == null) {
        break missingId;
      }

      id = R.id.store_locator_toolbar;
      View storeLocatorToolbar = ViewBindings.findChildViewById(rootView,  R.id.store_locator_toolbar);
      if (storeLocatorToolbar == null) {
        break missingId;
      }
      ToolbarStoreLocatorBinding binding_storeLocatorToolbar = ToolbarStoreLocatorBinding.bind(storeLocatorToolbar);

      // The cast assumes the layout root is a CoordinatorLayout. Any other root type fails with a
      // ClassCastException rather than the missing-view error.
      return new ActivityStoreLocatorBinding((CoordinatorLayout) rootView, binding_noLocationSearch,
          storeLocatorCurrent, storeLocatorDetails, storeLocatorList, storeLocatorLoading,
          storeLocatorSheet, storeLocatorSuggestions, binding_storeLocatorToolbar);
    }
    // Reached only through a break. The local variable can share the label's name because Java
    // keeps labels and variables apart. getResourceName returns the full package:type/entry name,
    // for example one ending in id/store_locator_sheet when that lookup was the first to come back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
