/*
 * Binds the cart's recommended-products section, a ViewPager with a title. inflate adds its
 * layout's views directly into a caller-supplied parent, which then serves as the binding's root.
 * bind only checks that both ids exist beneath whatever view it receives and applies no cast to
 * that view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartRecommendedListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager cartRecommendedList;

  @NonNull
  public final PPTextView cartRecommendedListTitle;

  private ViewCartRecommendedListBinding(@NonNull View rootView,
      @NonNull ViewPager cartRecommendedList, @NonNull PPTextView cartRecommendedListTitle) {
    this.rootView = rootView;
    this.cartRecommendedList = cartRecommendedList;
    this.cartRecommendedListTitle = cartRecommendedListTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartRecommendedListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views are attached to the parent and the parent becomes the
    // root; the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_cart_recommended_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartRecommendedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart_recommended_list;
      // The pager is looked up first, so when both ids are absent the message names
      // cart_recommended_list.
      ViewPager cartRecommendedList = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (cartRecommendedList == null) {
        break missingId;
      }

      id = R.id.cart_recommended_list_title;
      PPTextView cartRecommendedListTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartRecommendedListTitle == null) {
        break missingId;
      }

      // Both children were found by this point, so the binding never holds a null pager or title.
      return new ViewCartRecommendedListBinding(rootView, cartRecommendedList,
          cartRecommendedListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
