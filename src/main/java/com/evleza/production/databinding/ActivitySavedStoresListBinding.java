/*
 * Binds the saved-stores screen layout to typed view references. inflate builds the view tree from
 * R.layout.activity_saved_stores_list and hands its root to bind, which looks up five required
 * children by ID and stops at the first one it cannot find. The included toolbar is wrapped in its
 * own ToolbarGenericNoCheckoutBinding, so callers reach its views through storesToolbar. Every
 * reference is fixed in the constructor, and the root is exposed through getRoot.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

public final class ActivitySavedStoresListBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows ViewBinding's return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout storeBottom;

  @NonNull
  public final PPButton storesAdd;

  @NonNull
  public final RecyclerView storesList;

  @NonNull
  public final ProgressBar storesLoading;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding storesToolbar;

  private ActivitySavedStoresListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout storeBottom, @NonNull PPButton storesAdd,
      @NonNull RecyclerView storesList, @NonNull ProgressBar storesLoading,
      @NonNull ToolbarGenericNoCheckoutBinding storesToolbar) {
    this.rootView = rootView;
    this.storeBottom = storeBottom;
    this.storesAdd = storesAdd;
    this.storesList = storesList;
    this.storesLoading = storesLoading;
    this.storesToolbar = storesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and the root is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. A given parent only supplies layout params, and
    // attaching is done by addView below. If attachToParent is true, parent must be non-null, or
    // the addView call throws.
    View root = inflater.inflate(R.layout.activity_saved_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedStoresListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and then breaks out of this labelled block on the
    // first null. The code after the block therefore knows which view was missing, and no later
    // view is searched.
    missingId: {
      id = R.id.store_bottom;
      LinearLayout storeBottom = ViewBindings.findChildViewById(rootView, R.id.store_bottom);
      if (storeBottom == null) {
        break missingId;
      }

      id = R.id.stores_add;
      PPButton storesAdd = ViewBindings.findChildViewById(rootView, R.id.stores_add);
      if (storesAdd == null) {
        break missingId;
      }

      id = R.id.stores_list;
      RecyclerView storesList = ViewBindings.findChildViewById(rootView, R.id.stores_list);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.stores_loading;
      ProgressBar storesLoading = ViewBindings.findChildViewById(rootView, R.id.stores_loading);
      if (storesLoading == null) {
        break missingId;
      }

      id = R.id.stores_toolbar;
      View storesToolbar = ViewBindings.findChildViewById(rootView, R.id.stores_toolbar);
      if (storesToolbar == null) {
        break missingId;
      }
      // stores_toolbar is an included layout, so its root is wrapped in a nested binding instead
      // of being kept as a plain View.
      ToolbarGenericNoCheckoutBinding binding_storesToolbar = ToolbarGenericNoCheckoutBinding.bind(storesToolbar);

      // The cast assumes the layout's root is a ConstraintLayout; passing any other kind of view
      // to bind throws ClassCastException here.
      return new ActivitySavedStoresListBinding((ConstraintLayout) rootView, storeBottom, storesAdd,
          storesList, storesLoading, binding_storesToolbar);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full name, so a
    // missing stores_list produces "Missing required view with ID: <package>:id/stores_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
