/*
 * Wraps the toolbar_group_suggestions layout, holding its Toolbar root and title PPTextView. The
 * inflate overloads build the tree and call bind, which resolves toolbar_title and returns the
 * instance, or throws if the title is absent.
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

public final class ToolbarGroupSuggestionsBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarGroupSuggestionsBinding(@NonNull Toolbar rootView,
      @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGroupSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGroupSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. It is attached below at most once, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_group_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGroupSuggestionsBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its ID is reported.
    int id;
    missingId: {
      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The title is found before the root's type is checked; this cast throws ClassCastException
      // if the root is not a Toolbar.
      return new ToolbarGroupSuggestionsBinding((Toolbar) rootView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
