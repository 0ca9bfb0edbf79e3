/*
 * Binds a NestedScrollView-rooted layout that contains a single included product list, exposed as
 * a nested FragmentProductListBinding rather than a raw view. bind finds the included view by id
 * and delegates to FragmentProductListBinding.bind. A failure can therefore come from this layout,
 * when the include is missing, or from the inner one, when one of its children is missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProductListWithCalculatorBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentProductListBinding groupProductListHeader;

  private FragmentProductListWithCalculatorBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentProductListBinding groupProductListHeader) {
    this.rootView = rootView;
    this.groupProductListHeader = groupProductListHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListWithCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListWithCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout parameters. Attaching follows through
    // addView, so bind wraps the layout root.
    View root = inflater.inflate(R.layout.fragment_product_list_with_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListWithCalculatorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.group_product_list_header;
      View groupProductListHeader = ViewBindings.findChildViewById(rootView, R.id.group_product_list_header);
      if (groupProductListHeader == null) {
        break missingId;
      }
      // The included view becomes the inner binding's root, so it must be a FrameLayout holding
      // the recycler and placeholder. Otherwise the inner bind throws before this binding is
      // built.
      FragmentProductListBinding binding_groupProductListHeader = FragmentProductListBinding.bind(groupProductListHeader);

      // The cast requires the layout root to be a NestedScrollView.
      return new FragmentProductListWithCalculatorBinding((NestedScrollView) rootView,
          binding_groupProductListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
