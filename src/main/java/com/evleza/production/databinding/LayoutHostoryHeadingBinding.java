/*
 * Wraps a layout consisting of a single PPTextView that is both the root and the headingText
 * field. bind receives the inflated root, rejects null and casts it; with no child ids to find,
 * the only failures are NullPointerException for null and ClassCastException for a root of another
 * type.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class LayoutHostoryHeadingBinding implements ViewBinding {
  @NonNull
  private final PPTextView rootView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final PPTextView headingText;

  private LayoutHostoryHeadingBinding(@NonNull PPTextView rootView,
      @NonNull PPTextView headingText) {
    this.rootView = rootView;
    this.headingText = headingText;
  }

  @Override
  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHostoryHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHostoryHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the heading itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_hostory_heading, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHostoryHeadingBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly, because the annotation on the parameter is not enforced at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the heading view, so no lookup is done; a root of another type throws
    // ClassCastException.
    PPTextView headingText = (PPTextView) rootView;

    return new LayoutHostoryHeadingBinding((PPTextView) rootView, headingText);
  }
}
