/*
 * Binds the cart's product list section, a RecyclerView with a title, whose layout's children are
 * inflated straight into a caller-supplied parent. Because that parent becomes the binding's root,
 * getRoot returns the parent rather than a view created by the inflate call.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartProductListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView cartProdList;

  @NonNull
  public final PPTextView cartProdListTitle;

  private ViewCartProductListBinding(@NonNull View rootView, @NonNull RecyclerView cartProdList,
      @NonNull PPTextView cartProdListTitle) {
    this.rootView = rootView;
    this.cartProdList = cartProdList;
    this.cartProdListTitle = cartProdListTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartProductListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's children are added directly to it; the
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root with no attach flag attaches the inflated views to it, which is why
    // bind then searches the parent itself.
    inflater.inflate(R.layout.view_cart_product_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart_prod_list;
      RecyclerView cartProdList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cartProdList == null) {
        break missingId;
      }

      id = R.id.cart_prod_list_title;
      PPTextView cartProdListTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartProdListTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view type that contains both ids is accepted.
      return new ViewCartProductListBinding(rootView, cartProdList, cartProdListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
