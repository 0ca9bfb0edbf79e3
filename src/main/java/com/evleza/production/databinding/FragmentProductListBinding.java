/*
 * Binds the product-list layout, whose FrameLayout root holds a RecyclerView and an included
 * loading placeholder. The placeholder is bound to its own ViewProductListLoadingBinding. The
 * inflate overloads build the tree and call bind, which resolves the children in order and throws,
 * naming the first missing one.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProductListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView browseCategoryRecyclerview;

  @NonNull
  public final FrameLayout browseCategoryRegroup;

  @NonNull
  public final ViewProductListLoadingBinding shimmer;

  private FragmentProductListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView browseCategoryRecyclerview,
      @NonNull FrameLayout browseCategoryRegroup, @NonNull ViewProductListLoadingBinding shimmer) {
    this.rootView = rootView;
    this.browseCategoryRecyclerview = browseCategoryRecyclerview;
    this.browseCategoryRegroup = browseCategoryRegroup;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching happens separately, so
    // bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.browse_category_recyclerview;
      RecyclerView browseCategoryRecyclerview = ViewBindings.findChildViewById(rootView, R.id.browse_category_recyclerview);
      if (browseCategoryRecyclerview == null) {
        break missingId;
      }

      // The regroup field is the root view itself rather than a looked-up child, so it cannot be
      // missing. This cast, like the one at construction, requires a FrameLayout root.
      FrameLayout browseCategoryRegroup = (FrameLayout) rootView;

      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmer);
      if (shimmer == null) {
        break missingId;
      }
      // The included placeholder is bound through its own bind, which checks its own children. It
      // can throw for a view inside the placeholder after the outer lookups have already passed.
      ViewProductListLoadingBinding binding_shimmer = ViewProductListLoadingBinding.bind(shimmer);

      return new FragmentProductListBinding((FrameLayout) rootView, browseCategoryRecyclerview,
          browseCategoryRegroup, binding_shimmer);
    }
    // id holds whichever lookup failed, the recycler or the placeholder, since the regroup step
    // sets no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
