/*
 * Wraps the toolbar_store_locator layout, exposing a map-switch image view and a title PPTextView
 * beside the Toolbar root. bind resolves the two children in order and builds the instance. Both
 * inflate overloads build the tree and delegate to bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarStoreLocatorBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView toolbarMapSwitch;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarStoreLocatorBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView toolbarMapSwitch, @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarMapSwitch = toolbarMapSwitch;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarStoreLocatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarStoreLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching is done below at most once and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_store_locator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarStoreLocatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    // A failed lookup leaves id on the ID just tried. If toolbar_map_switch is missing, it is the
    // one named and toolbar_title is never looked up.
    missingId: {
      id = R.id.toolbar_map_switch;
      AppCompatImageView toolbarMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMapSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Only this cast checks the root's type; it throws ClassCastException for a non-Toolbar
      // root.
      return new ToolbarStoreLocatorBinding((Toolbar) rootView, toolbarMapSwitch, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
