/*
 * Binds the history load-more layout: a ConstraintLayout holding a PPButton and a ProgressBar.
 * inflate creates the layout and calls bind, which finds the button, then the progress bar, by id.
 * The binding is returned only if both exist; otherwise a NullPointerException names the first one
 * not found.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class LayoutHistoryLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton loadMore;

  /**
   * Kept beside the button in one binding so a caller can switch between the two from one object.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  private LayoutHistoryLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton loadMore, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadMore = loadMore;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_history_load_more, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryLoadMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // load_more is checked first, so if both views are absent the message names load_more.
    missingId: {
      id = R.id.load_more;
      PPButton loadMore = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // Cast unchecked; a view of another type with this id throws ClassCastException.
      ProgressBar loadingProgress =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root, else ClassCastException.
      return new LayoutHistoryLoadMoreBinding((ConstraintLayout) rootView, loadMore,
          loadingProgress);
    }
    // The numeric id in id is resolved to its resource name so the message shows which view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
