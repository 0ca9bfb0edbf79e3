/*
 * Binds a layout whose root is a single FrameLayout that also serves as the register card fragment
 * container. No child lookups are needed, and both references point at the same view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;

public final class ActivityRegisterCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout registerCardFragmentContainer;

  private ActivityRegisterCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout registerCardFragmentContainer) {
    this.rootView = rootView;
    this.registerCardFragmentContainer = registerCardFragmentContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCardBinding bind(@NonNull View rootView) {
    // This check stands alone because bind performs no lookup that would dereference rootView
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and container are the same FrameLayout. A root of any other type fails the cast with
    // ClassCastException.
    return new ActivityRegisterCardBinding((FrameLayout) rootView,
        (FrameLayout) rootView);
  }
}
