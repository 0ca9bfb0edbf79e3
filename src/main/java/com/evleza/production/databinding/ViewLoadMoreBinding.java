/*
 * Binds the view_load_more layout, whose root is itself a PPButton, so no child lookup is needed
 * and bind only checks for null and casts.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final PPButton rootView;

  @NonNull
  public final PPButton loadMore;

  private ViewLoadMoreBinding(@NonNull PPButton rootView, @NonNull PPButton loadMore) {
    this.rootView = rootView;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public PPButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, and casting null succeeds, so without this
    // check a null root would reach the constructor unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadMore and the root are the same object, so changes made through either field affect one
    // button.
    PPButton loadMore = (PPButton) rootView;

    return new ViewLoadMoreBinding((PPButton) rootView, loadMore);
  }
}
