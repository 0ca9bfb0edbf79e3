/*
 * Wraps a layout with no bound children: inflate adds the views of
 * R.layout.view_cart_product_recommended to the given parent and returns a binding whose root is
 * that parent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;

public final class ViewCartProductRecommendedBinding {
  @NonNull
  private final View rootView;

  private ViewCartProductRecommendedBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartProductRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_cart_product_recommended, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartProductRecommendedBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null test is the only check bind makes, and it is
    // explicit because the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCartProductRecommendedBinding(rootView);
  }
}
