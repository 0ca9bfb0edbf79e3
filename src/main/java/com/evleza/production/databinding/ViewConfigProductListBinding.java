/*
 * Binds the view_config_product_list layout's RecyclerView and title text view. inflate attaches
 * the layout to a required parent and binds against that parent, so the binding's root is the
 * parent. bind checks config_list and then config_title, and throws naming the first one absent.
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

public final class ViewConfigProductListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final PPTextView configTitle;

  private ViewConfigProductListBinding(@NonNull View rootView, @NonNull RecyclerView configList,
      @NonNull PPTextView configTitle) {
    this.rootView = rootView;
    this.configList = configList;
    this.configTitle = configTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.config_list;
      RecyclerView configList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.config_list);
      if (configList == null) {
        break missingId;
      }

      id = R.id.config_title;
      PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_title);
      if (configTitle == null) {
        break missingId;
      }

      return new ViewConfigProductListBinding(rootView, configList, configTitle);
    }
    // Reached only through a break; id then holds the ID of the lookup that returned null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ViewConfigProductListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or search, so it is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_config_product_list, parent);
    return ViewConfigProductListBinding.bind(parent);
  }
}
