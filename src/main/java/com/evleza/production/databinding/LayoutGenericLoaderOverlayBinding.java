/*
 * Gives typed access to the loader overlay layout, a RelativeLayout root holding one ProgressBar.
 * Both inflate overloads end in bind, which looks the progress bar up by id and builds the
 * binding, or throws when it is absent, so no instance ever holds a null view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutGenericLoaderOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loader;

  private LayoutGenericLoaderOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenericLoaderOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is attached to nothing, and the caller adds it to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenericLoaderOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than the parent;
    // the parent is still passed so the root's layout parameters can be built for it.
    View root = inflater.inflate(R.layout.layout_generic_loader_overlay, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenericLoaderOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loader;
      // findChildViewById searches the root's children and returns null when no view carries the
      // id.
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutGenericLoaderOverlayBinding((RelativeLayout) rootView, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
