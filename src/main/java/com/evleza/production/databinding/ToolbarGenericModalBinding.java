/*
 * Wraps the toolbar_generic_modal layout, holding its Toolbar root and a logo image view.
 * Inflating builds the tree and hands it to bind, which resolves the logo and returns the
 * instance, or throws naming toolbar_logo when the layout lacks it.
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

import androidx.viewbinding.ViewBindings;

public final class ToolbarGenericModalBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  private ToolbarGenericModalBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbarLogo = toolbarLogo;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGenericModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGenericModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below once and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_generic_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGenericModalBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its ID is reported.
    int id;
    missingId: {
      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // Only the logo is checked for presence. The root's type is checked solely by this cast,
      // which throws ClassCastException for a non-Toolbar view.
      return new ToolbarGenericModalBinding((Toolbar) rootView, toolbarLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
