/*
 * Binds a CoordinatorLayout-rooted screen that pairs a header with an included product list bound
 * as a nested FragmentProductListBinding. The header is a RelativeLayout with an image and two
 * PPTextView lines. bind checks the header views first and the included list last, so a missing
 * header view is reported before the list is examined. The list's own children are checked only by
 * its nested bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentProductListWithHeaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final PPTextView headerFirst;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final PPTextView headerSecond;

  @NonNull
  public final FragmentProductListBinding productListHeader;

  private FragmentProductListWithHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout header, @NonNull PPTextView headerFirst,
      @NonNull AppCompatImageView headerImage, @NonNull PPTextView headerSecond,
      @NonNull FragmentProductListBinding productListHeader) {
    this.rootView = rootView;
    this.header = header;
    this.headerFirst = headerFirst;
    this.headerImage = headerImage;
    this.headerSecond = headerSecond;
    this.productListHeader = productListHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation with addView, so the value passed to bind is always the
    // layout root, not the parent container.
    View root = inflater.inflate(R.layout.fragment_product_list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListWithHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order is header, header_first, header_image, header_second, product_list_header, and
    // id tracks the current step. If header_image is absent, the message names header_image even
    // though header and header_first were found.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_first;
      PPTextView headerFirst = ViewBindings.findChildViewById(rootView, R.id.header_first);
      if (headerFirst == null) {
        break missingId;
      }

      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.header_image);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_second;
      PPTextView headerSecond = ViewBindings.findChildViewById(rootView, R.id.header_second);
      if (headerSecond == null) {
        break missingId;
      }

      id = R.id.product_list_header;
      View productListHeader = ViewBindings.findChildViewById(rootView, R.id.product_list_header);
      if (productListHeader == null) {
        break missingId;
      }
      // Delegating to the nested bind means a missing recycler or placeholder inside the list
      // throws from there, with a message naming that inner view rather than product_list_header.
      FragmentProductListBinding binding_productListHeader = FragmentProductListBinding.bind(productListHeader);

      // Requires a CoordinatorLayout root. The four header views and the list binding are stored
      // as found.
      return new FragmentProductListWithHeaderBinding((CoordinatorLayout) rootView, header, headerFirst,
          headerImage, headerSecond, binding_productListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
