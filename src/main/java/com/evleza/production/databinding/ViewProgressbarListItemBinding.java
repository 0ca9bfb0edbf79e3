/*
 * Wraps the view_progressbar_list_item layout, a LinearLayout root with one ProgressBar child, in
 * a binding with typed access to both. The inflate overloads inflate the layout detached and may
 * then add it to a parent, after which bind looks up progress_bar and builds the instance.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ViewProgressbarListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private ViewProgressbarListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewProgressbarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressbarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_progressbar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressbarListItemBinding bind(@NonNull View rootView) {
    // The ID is recorded before the lookup so a missing view can be reported by name after the
    // block.
    int id;
    missingId: {
      id = R.ViewIds.progress_bar;
      @Nullable
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast happens only after progress_bar was found. A missing child is therefore
      // reported first, and a non-LinearLayout root then fails with ClassCastException.
      return new ViewProgressbarListItemBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
