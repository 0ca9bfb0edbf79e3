/*
 * Wraps the toolbar_cart layout so callers reach its edit, location and title PPTextViews through
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind, which finds each child under the Toolbar root and builds the instance. bind can also be
 * called on its own for a tree that already exists.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarCartBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final PPTextView toolbarEdit;

  @NonNull
  public final PPTextView toolbarLocation;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarCartBinding(@NonNull Toolbar rootView, @NonNull PPTextView toolbarEdit,
      @NonNull PPTextView toolbarLocation, @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarEdit = toolbarEdit;
    this.toolbarLocation = toolbarLocation;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching.
    // The add happens once below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried. For
    // example, if toolbar_location is absent, the message names it and toolbar_title is never
    // looked up.
    missingId: {
      id = R.id.toolbar_edit;
      PPTextView toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_location;
      PPTextView toolbarLocation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocation == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarCartBinding((Toolbar) rootView, toolbarEdit, toolbarLocation, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
