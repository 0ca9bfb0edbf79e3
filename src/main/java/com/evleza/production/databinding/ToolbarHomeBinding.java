/*
 * Wraps the toolbar_home layout, exposing six children beside the Toolbar root: three PPTextViews,
 * a plain View, a ConstraintLayout Group and a logo image view. bind looks them up in a fixed
 * order and builds the instance only if all six exist. The inflate overloads build the tree and
 * then delegate to bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarHomeBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final PPTextView toolbarDeliveryTextTitle;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View toolbarEmptyView;

  @NonNull
  public final Group toolbarHomeGroup;

  @NonNull
  public final PPTextView toolbarLocation;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarHomeBinding(@NonNull Toolbar rootView,
      @NonNull PPTextView toolbarDeliveryTextTitle, @NonNull View toolbarEmptyView,
      @NonNull Group toolbarHomeGroup, @NonNull PPTextView toolbarLocation,
      @NonNull AppCompatImageView toolbarLogo, @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarDeliveryTextTitle = toolbarDeliveryTextTitle;
    this.toolbarEmptyView = toolbarEmptyView;
    this.toolbarHomeGroup = toolbarHomeGroup;
    this.toolbarLocation = toolbarLocation;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching happens below at most once
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    // The order of lookups fixes which ID is reported. With toolbar_home_group and toolbar_logo
    // both absent, id stops at toolbar_home_group, so only that ID is named and the remaining
    // three lookups never run.
    missingId: {
      id = R.id.toolbar_delivery_text_title;
      PPTextView toolbarDeliveryTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeliveryTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_empty_view;
      View toolbarEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar_home_group;
      // findChildViewById is generic, so the result is typed by this declaration. A view with this
      // ID that is not a Group throws ClassCastException here.
      Group toolbarHomeGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_location;
      PPTextView toolbarLocation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocation == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a non-Toolbar root fails with ClassCastException only after
      // all six children were found.
      return new ToolbarHomeBinding((Toolbar) rootView, toolbarDeliveryTextTitle,
          toolbarEmptyView, toolbarHomeGroup, toolbarLocation, toolbarLogo, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
