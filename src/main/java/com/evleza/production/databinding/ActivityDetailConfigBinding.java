/*
 * Wraps the detail-config layout in an object that holds typed references to its root and to four
 * required children. The two inflate methods build the view tree and pass it to bind, or a caller
 * can pass an already inflated view to bind directly. bind looks up each child by id, wraps the
 * toolbar view in its own binding, and only then builds the instance. A missing child makes bind
 * throw, so once an instance exists none of its public fields is null.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.BottomCartView;
import com.evleza.production.common.views.DropDownView;

import androidx.viewbinding.ViewBindings;

public final class ActivityDetailConfigBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so a layout whose top view
   * is another type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final BottomCartView detailConfigBottomCart;

  public final DropDownView detailConfigDropdown;

  public final FrameLayout detailConfigMainContainer;

  /**
   * Holds a nested binding object rather than a view; the toolbar's own children are reached
   * through it.
   */
  public final ToolbarDetailConfigBinding detailConfigToolbar;

  private ActivityDetailConfigBinding(RelativeLayout rootView,
      BottomCartView detailConfigBottomCart, DropDownView detailConfigDropdown,
      FrameLayout detailConfigMainContainer,
      ToolbarDetailConfigBinding detailConfigToolbar) {
    this.rootView = rootView;
    this.detailConfigBottomCart = detailConfigBottomCart;
    this.detailConfigDropdown = detailConfigDropdown;
    this.detailConfigMainContainer = detailConfigMainContainer;
    this.detailConfigToolbar = detailConfigToolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDetailConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDetailConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attaching is done by hand below. A non-null parent still
    // lends its layout params to the inflated view. When attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_detail_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDetailConfigBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so a break leaves it on the failing view; if only the
      // dropdown is absent, the loop of checks stops there and the message names
      // detail_config_dropdown.
      id = R.id.detail_config_bottom_cart;
      BottomCartView detailConfigBottomCart = (BottomCartView) ViewBindings.findChildViewById(rootView, R.id.detail_config_bottom_cart);
      if (detailConfigBottomCart == null) {
        break missingId;
      }

      id = R.id.detail_config_dropdown;
      DropDownView detailConfigDropdown = (DropDownView) ViewBindings.findChildViewById(rootView, R.id.detail_config_dropdown);
      if (detailConfigDropdown == null) {
        break missingId;
      }

      id = R.id.detail_config_main_container;
      FrameLayout detailConfigMainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.detail_config_main_container);
      if (detailConfigMainContainer == null) {
        break missingId;
      }

      id = R.id.detail_config_toolbar;
      View detailConfigToolbar = ViewBindings.findChildViewById(rootView, R.id.detail_config_toolbar);
      if (detailConfigToolbar == null) {
        break missingId;
      }
      ToolbarDetailConfigBinding binding_detailConfigToolbar = ToolbarDetailConfigBinding.bind(detailConfigToolbar);

      return new ActivityDetailConfigBinding((RelativeLayout) rootView, detailConfigBottomCart,
          detailConfigDropdown, detailConfigMainContainer, binding_detailConfigToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
