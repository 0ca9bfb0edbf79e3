/*
 * Binds the browse-top layout's views to typed fields so callers can use them without their own
 * lookups. Each inflate overload inflates the layout resource, adds it to a parent only when
 * asked, and passes the new root to bind. bind finds four children by id and throws for the first
 * one it cannot find. The root is itself a ConstraintLayout and fills two fields, so getRoot and
 * browserTopShimmer return the same view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewBrowseTopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView browseTopErrorImage;

  @NonNull
  public final ConstraintLayout browseTopErrorLayout;

  @NonNull
  public final PPTextView browseTopErrorTitle;

  @NonNull
  public final AppCompatImageView browseTopImage;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout browserTopShimmer;

  private ViewBrowseTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView browseTopErrorImage,
      @NonNull ConstraintLayout browseTopErrorLayout, @NonNull PPTextView browseTopErrorTitle,
      @NonNull AppCompatImageView browseTopImage, @NonNull ConstraintLayout browserTopShimmer) {
    this.rootView = rootView;
    this.browseTopErrorImage = browseTopErrorImage;
    this.browseTopErrorLayout = browseTopErrorLayout;
    this.browseTopErrorTitle = browseTopErrorTitle;
    this.browseTopImage = browseTopImage;
    this.browserTopShimmer = browserTopShimmer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrowseTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrowseTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent, when given, still supplies layout
    // params. The view is attached only by the explicit addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_browse_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrowseTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.browse_top_error_image;
      // A view that has this id but is of another class fails the cast with a ClassCastException,
      // not the missing-view error below.
      AppCompatImageView browseTopErrorImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (browseTopErrorImage == null) {
        break missingId;
      }

      id = R.id.browse_top_error_layout;
      ConstraintLayout browseTopErrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (browseTopErrorLayout == null) {
        break missingId;
      }

      id = R.id.browse_top_error_title;
      PPTextView browseTopErrorTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (browseTopErrorTitle == null) {
        break missingId;
      }

      id = R.id.browse_top_image;
      AppCompatImageView browseTopImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (browseTopImage == null) {
        break missingId;
      }

      // This one needs no lookup, because the root itself is cast. A root that is not a
      // ConstraintLayout throws a ClassCastException here instead of the missing-id error.
      ConstraintLayout browserTopShimmer = (ConstraintLayout) rootView;

      return new ViewBrowseTopBinding(browserTopShimmer, browseTopErrorImage, browseTopErrorLayout,
          browseTopErrorTitle, browseTopImage, browserTopShimmer);
    }
    // This line is reached only through a break, so id holds the lookup that failed.
    // getResourceName turns it into a name of the form package:id/browse_top_image for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
