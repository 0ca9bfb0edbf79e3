/*
 * Binds the three child views of the view_no_stores layout, whose root must be a ConstraintLayout,
 * to typed fields. Both inflate overloads create the layout as a new view tree, optionally add its
 * root to a parent, and hand that root to bind. bind looks the children up in order and throws,
 * naming the first missing id, unless all three are present.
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

public final class ViewNoStoresBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView storeEmptyContent;

  @NonNull
  public final AppCompatImageView storeEmptyIcon;

  @NonNull
  public final PPTextView storeEmptyTitle;

  private ViewNoStoresBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView storeEmptyContent, @NonNull AppCompatImageView storeEmptyIcon,
      @NonNull PPTextView storeEmptyTitle) {
    this.rootView = rootView;
    this.storeEmptyContent = storeEmptyContent;
    this.storeEmptyIcon = storeEmptyIcon;
    this.storeEmptyTitle = storeEmptyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from any container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Here parent only supplies layout params,
    // and attaching is done by addView below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_no_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoStoresBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.store_empty_content;
      PPTextView storeEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (storeEmptyContent == null) {
        break missingId;
      }

      id = R.id.store_empty_icon;
      AppCompatImageView storeEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeEmptyIcon == null) {
        break missingId;
      }

      id = R.id.store_empty_title;
      PPTextView storeEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeEmptyTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of any other type throws
      // ClassCastException here, after the three lookups have succeeded.
      return new ViewNoStoresBinding((ConstraintLayout) rootView, storeEmptyContent, storeEmptyIcon,
          storeEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
