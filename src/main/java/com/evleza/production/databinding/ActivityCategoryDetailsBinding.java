/*
 * Binds the category details layout. bind resolves a BottomCartView, a FrameLayout, an included
 * generic toolbar and a delivery title text view, and also exposes the root ConstraintLayout as a
 * public field. inflate loads R.layout.activity_category_details and delegates to bind.
 * Construction succeeds only when the four looked-up views exist and the root is a
 * ConstraintLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.BottomCartView;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once through the private constructor, which bind alone
 * calls.
 */
public final class ActivityCategoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomCartView categoryBottomCart;

  @NonNull
  public final FrameLayout categoryFragment;

  @NonNull
  public final ToolbarGenericBinding categoryToolbar;

  /**
   * The same ConstraintLayout object that getRoot returns, offered as a named field as well.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PPTextView toolbarDeliveryTextTitle;

  private ActivityCategoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomCartView categoryBottomCart, @NonNull FrameLayout categoryFragment,
      @NonNull ToolbarGenericBinding categoryToolbar, @NonNull ConstraintLayout root,
      @NonNull PPTextView toolbarDeliveryTextTitle) {
    this.rootView = rootView;
    this.categoryBottomCart = categoryBottomCart;
    this.categoryFragment = categoryFragment;
    this.categoryToolbar = categoryToolbar;
    this.root = root;
    this.toolbarDeliveryTextTitle = toolbarDeliveryTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.category_bottom_cart;
      BottomCartView categoryBottomCart = ViewBindings.findChildViewById(rootView, id);
      if (categoryBottomCart == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.category_toolbar;
      View categoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (categoryToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is wrapped in its own binding before the remaining lookup.
      ToolbarGenericBinding binding_categoryToolbar = ToolbarGenericBinding.bind(categoryToolbar);

      // Taken by cast rather than lookup, so this step never breaks out. A non-ConstraintLayout
      // root throws ClassCastException here, before toolbar_delivery_text_title is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar_delivery_text_title;
      PPTextView toolbarDeliveryTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeliveryTextTitle == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so the root field and getRoot always
      // agree.
      return new ActivityCategoryDetailsBinding((ConstraintLayout) rootView, categoryBottomCart,
          categoryFragment, binding_categoryToolbar, root, toolbarDeliveryTextTitle);
    }
    // Reached only after a break, naming the first missing id in the order category_bottom_cart,
    // category_fragment, category_toolbar, toolbar_delivery_text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
