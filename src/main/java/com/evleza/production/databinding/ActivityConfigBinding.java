/*
 * Maps the activity_config layout, whose root is a RelativeLayout, onto typed fields: a bottom
 * cart view, an image, a list, a toolbar include and a title text. bind looks up each child in
 * alphabetical ID order, stops at the first absent one and reports it by resource name. The
 * toolbar include is wrapped in ToolbarGenericBinding only after its null check. The root view
 * itself is exposed twice, through getRoot and the root field, both set from the same object.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.BottomCartView;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityConfigBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final BottomCartView configBottomCart;

  public final AppCompatImageView configImage;

  public final RecyclerView configList;

  public final ToolbarGenericBinding configToolbar;

  /**
   * Holds the same object as rootView; bind sets it from the root itself rather than from a
   * lookup.
   */
  public final RelativeLayout root;

  public final PPTextView toolbarDeliveryTextTitle;

  private ActivityConfigBinding(RelativeLayout rootView,
      BottomCartView configBottomCart, AppCompatImageView configImage,
      RecyclerView configList, ToolbarGenericBinding configToolbar,
      RelativeLayout root, PPTextView toolbarDeliveryTextTitle) {
    this.rootView = rootView;
    this.configBottomCart = configBottomCart;
    this.configImage = configImage;
    this.configList = configList;
    this.configToolbar = configToolbar;
    this.root = root;
    this.toolbarDeliveryTextTitle = toolbarDeliveryTextTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attachment happens through addView, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfigBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.config_bottom_cart;
      BottomCartView configBottomCart = (BottomCartView) ViewBindings.findChildViewById(rootView, R.id.config_bottom_cart);
      if (configBottomCart == null) {
        break missingId;
      }

      id = R.id.config_image;
      AppCompatImageView configImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.config_image);
      if (configImage == null) {
        break missingId;
      }

      id = R.id.config_list;
      RecyclerView configList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.config_list);
      if (configList == null) {
        break missingId;
      }

      id = R.id.config_toolbar;
      View configToolbar = ViewBindings.findChildViewById(rootView, R.id.config_toolbar);
      if (configToolbar == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so a missing include is reported by this method's
      // exception rather than passing null into ToolbarGenericBinding.bind.
      ToolbarGenericBinding binding_configToolbar = ToolbarGenericBinding.bind(configToolbar);

      // This cast needs no lookup and leaves id unchanged; if the root is not a RelativeLayout, it
      // throws ClassCastException before the title lookup runs.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar_delivery_text_title;
      PPTextView toolbarDeliveryTextTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_delivery_text_title);
      if (toolbarDeliveryTextTitle == null) {
        break missingId;
      }

      return new ActivityConfigBinding((RelativeLayout) rootView, configBottomCart, configImage,
          configList, binding_configToolbar, root, toolbarDeliveryTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
