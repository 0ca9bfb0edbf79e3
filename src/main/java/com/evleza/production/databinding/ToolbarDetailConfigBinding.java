/*
 * Wraps the toolbar_detail_config layout, exposing its arrow image view and dropdown PPTextView as
 * final fields beside the Toolbar root. The inflate overloads build the tree and pass it to bind,
 * which resolves both children and returns the instance. bind on its own suits a tree inflated
 * elsewhere.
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

public final class ToolbarDetailConfigBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView toolbarArrow;

  @NonNull
  public final PPTextView toolbarDropdown;

  private ToolbarDetailConfigBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView toolbarArrow, @NonNull PPTextView toolbarDropdown) {
    this.rootView = rootView;
    this.toolbarArrow = toolbarArrow;
    this.toolbarDropdown = toolbarDropdown;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDetailConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDetailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. Attaching is done here
    // once, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_detail_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDetailConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    // Breaking out leaves id on the lookup that failed, so a layout lacking only toolbar_dropdown
    // is reported as toolbar_dropdown.
    missingId: {
      id = R.id.toolbar_arrow;
      AppCompatImageView toolbarArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArrow == null) {
        break missingId;
      }

      id = R.id.toolbar_dropdown;
      PPTextView toolbarDropdown = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropdown == null) {
        break missingId;
      }

      // The root must be a Toolbar; otherwise this cast throws ClassCastException even though both
      // children were found.
      return new ToolbarDetailConfigBinding((Toolbar) rootView, toolbarArrow, toolbarDropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
