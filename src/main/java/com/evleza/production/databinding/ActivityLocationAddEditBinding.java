/*
 * Gives typed, final references to the views of the activity_location_add_edit layout, so callers
 * do not repeat ID lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by ID in a fixed order and wraps the included loader and
 * toolbar views in their own binding objects. It returns an instance only when every lookup
 * succeeds; otherwise it throws, naming the first ID it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLocationAddEditBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutGenericLoaderOverlayBinding loaderLayout;

  @NonNull
  public final FrameLayout locationFragmentContainer;

  @NonNull
  public final ToolbarGenericSaveBinding locationToolbar;

  private ActivityLocationAddEditBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutGenericLoaderOverlayBinding loaderLayout,
      @NonNull FrameLayout locationFragmentContainer,
      @NonNull ToolbarGenericSaveBinding locationToolbar) {
    this.rootView = rootView;
    this.loaderLayout = loaderLayout;
    this.locationFragmentContainer = locationFragmentContainer;
    this.locationToolbar = locationToolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment disabled so the root can take layout parameters from
    // the parent. It is added by hand only when attachToParent is set, so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_location_add_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationAddEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if only the toolbar is absent, id is R.id.location_toolbar when
    // the throw below runs.
    missingId: {
      id = R.id.loader_layout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      // Only the included view's root is found here; its inner views are resolved by that layout's
      // own bind on this subtree.
      LayoutGenericLoaderOverlayBinding binding_loaderLayout = LayoutGenericLoaderOverlayBinding.bind(loaderLayout);

      id = R.id.location_fragment_container;
      FrameLayout locationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.location_toolbar;
      View locationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (locationToolbar == null) {
        break missingId;
      }
      ToolbarGenericSaveBinding binding_locationToolbar = ToolbarGenericSaveBinding.bind(locationToolbar);

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view exception.
      return new ActivityLocationAddEditBinding((FrameLayout) rootView, binding_loaderLayout,
          locationFragmentContainer, binding_locationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like "Missing required view with ID:
    // com.evleza.production:id/loader_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
