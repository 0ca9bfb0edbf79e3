/*
 * Wraps the toolbar_signin layout, which binds no child views, so the instance holds only the
 * Toolbar root. inflate builds the tree and bind wraps it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;

public final class ToolbarSigninBinding {
  @NonNull
  private final Toolbar rootView;

  private ToolbarSigninBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached at most once, below; a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.toolbar_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSigninBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here
    // explicitly, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-Toolbar root throws ClassCastException here.
    return new ToolbarSigninBinding((Toolbar) rootView);
  }
}
