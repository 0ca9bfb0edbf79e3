/*
 * Binds the view_config_multi_selector layout: a nested special-header binding and a RecyclerView.
 * inflate attaches the layout's views to a required parent and binds against that parent, so
 * getRoot returns the parent. bind finds the header first, binds it through
 * ViewConfigSpecialHeaderBinding.bind, then finds the list, and throws naming the first ID it
 * could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ViewConfigMultiSelectorBinding {
  /**
   * Holds the view given to bind, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewConfigSpecialHeaderBinding configHeader;

  @NonNull
  public final RecyclerView configMultiSelectorList;

  private ViewConfigMultiSelectorBinding(@NonNull View rootView,
      @NonNull ViewConfigSpecialHeaderBinding configHeader,
      @NonNull RecyclerView configMultiSelectorList) {
    this.rootView = rootView;
    this.configHeader = configHeader;
    this.configMultiSelectorList = configMultiSelectorList;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigMultiSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.config_header;
      View configHeader = ViewBindings.findChildViewById(rootView, R.id.config_header);
      if (configHeader == null) {
        break missingId;
      }
      // If a child is missing inside the header, the nested bind throws here, before
      // config_multi_selector_list is checked.
      ViewConfigSpecialHeaderBinding binding_configHeader = ViewConfigSpecialHeaderBinding.bind(configHeader);

      id = R.id.config_multi_selector_list;
      RecyclerView configMultiSelectorList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.config_multi_selector_list);
      if (configMultiSelectorList == null) {
        break missingId;
      }

      return new ViewConfigMultiSelectorBinding(rootView, binding_configHeader,
          configMultiSelectorList);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ViewConfigMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the views are attached to it and then searched inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_config_multi_selector, parent);
    return ViewConfigMultiSelectorBinding.bind(parent);
  }
}
