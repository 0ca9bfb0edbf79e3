/*
 * Binds the view_order_category layout's card, gradient image, overlay and title to typed fields.
 * Its inflate requires a parent, puts the layout's views into it and binds against that parent, so
 * getRoot returns the caller's own container rather than a newly created view. bind finds the four
 * children in order and throws on the first one missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderCategoryBinding {
  /**
   * Held as plain View because it is whatever view bind was given, with no cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView categoryItem;

  @NonNull
  public final AppCompatImageView categoryItemGradient;

  @NonNull
  public final ConstraintLayout categoryOverlay;

  @NonNull
  public final PPTextView categoryTitle;

  private ViewOrderCategoryBinding(@NonNull View rootView, @NonNull CardView categoryItem,
      @NonNull AppCompatImageView categoryItemGradient,
      @NonNull ConstraintLayout categoryOverlay, @NonNull PPTextView categoryTitle) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.categoryItemGradient = categoryItemGradient;
    this.categoryOverlay = categoryOverlay;
    this.categoryTitle = categoryTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since the two-argument inflate
    // below has nothing to attach to without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent, so looking them up under parent in bind finds them.
    inflater.inflate(R.layout.view_order_category, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOrderCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.category_item;
      CardView categoryItem = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem == null) {
        break missingId;
      }

      id = R.id.category_item_gradient;
      AppCompatImageView categoryItemGradient = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemGradient == null) {
        break missingId;
      }

      id = R.id.category_overlay;
      ConstraintLayout categoryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (categoryOverlay == null) {
        break missingId;
      }

      id = R.id.category_title;
      PPTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // Built only after all four lookups returned a view.
      return new ViewOrderCategoryBinding(rootView, categoryItem, categoryItemGradient,
          categoryOverlay, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
