/*
 * Wraps the view_config_loading layout, whose root is a ShimmerLayout holding three title and
 * three content text views. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and then pass the new root to bind. bind finds the six text views
 * by ID in a fixed order, throws on the first one missing, and casts the root itself to
 * ShimmerLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBindings;

public final class ViewConfigLoadingBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final PPTextView configContent;

  @NonNull
  public final PPTextView configContent2;

  @NonNull
  public final PPTextView configContent3;

  @NonNull
  public final PPTextView configTitle;

  @NonNull
  public final PPTextView configTitle2;

  @NonNull
  public final PPTextView configTitle3;

  @NonNull
  public final ShimmerLayout shimmerContainer;

  private ViewConfigLoadingBinding(@NonNull ShimmerLayout rootView,
      @NonNull PPTextView configContent, @NonNull PPTextView configContent2,
      @NonNull PPTextView configContent3, @NonNull PPTextView configTitle,
      @NonNull PPTextView configTitle2, @NonNull PPTextView configTitle3,
      @NonNull ShimmerLayout shimmerContainer) {
    this.rootView = rootView;
    this.configContent = configContent;
    this.configContent2 = configContent2;
    this.configContent3 = configContent3;
    this.configTitle = configTitle;
    this.configTitle2 = configTitle2;
    this.configTitle3 = configTitle3;
    this.shimmerContainer = shimmerContainer;
  }

  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached loading view with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfigLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs; parent
    // still supplies layout parameters, and adding happens separately below.
    View root = inflater.inflate(R.layout.view_config_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfigLoadingBinding bind(@NonNull View rootView) {
    // id names the lookup under way, so the exception after the block reports whichever view was
    // found missing first.
    int id;
    missingId: {
      id = R.id.config_content;
      PPTextView configContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_content);
      if (configContent == null) {
        break missingId;
      }

      id = R.id.config_content2;
      PPTextView configContent2 = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_content2);
      if (configContent2 == null) {
        break missingId;
      }

      id = R.id.config_content3;
      PPTextView configContent3 = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_content3);
      if (configContent3 == null) {
        break missingId;
      }

      id = R.id.config_title;
      PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_title);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.config_title2;
      PPTextView configTitle2 = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_title2);
      if (configTitle2 == null) {
        break missingId;
      }

      id = R.id.config_title3;
      PPTextView configTitle3 = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_title3);
      if (configTitle3 == null) {
        break missingId;
      }

      // The root must itself be a ShimmerLayout; any other root type makes this cast throw, and
      // only after all six children were found.
      ShimmerLayout shimmerContainer = (ShimmerLayout) rootView;

      return new ViewConfigLoadingBinding((ShimmerLayout) rootView, configContent, configContent2,
          configContent3, configTitle, configTitle2, configTitle3, shimmerContainer);
    }
    // For example, a layout that has every content view and config_title but lacks config_title2
    // stops at that ID, and the message names config_title2's resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
