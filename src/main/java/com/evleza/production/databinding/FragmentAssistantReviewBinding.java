/*
 * Gives typed references to the views of the fragment_assistant_review layout. inflate creates the
 * tree and calls bind, which finds three required views by id, throws naming the first one absent,
 * and otherwise builds an object whose fields never change. The root RelativeLayout is exposed
 * twice, through getRoot and through the public root field.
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

import androidx.viewbinding.ViewBindings;

public final class FragmentAssistantReviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final BottomCartView assistantConfigBottomCart;

  public final RecyclerView assistantConfigList;

  public final AppCompatImageView configImage;

  /**
   * Holds the same object as rootView, so getRoot and this field are interchangeable.
   */
  public final RelativeLayout root;

  private FragmentAssistantReviewBinding(RelativeLayout rootView,
      BottomCartView assistantConfigBottomCart,
      RecyclerView assistantConfigList, AppCompatImageView configImage,
      RelativeLayout root) {
    this.rootView = rootView;
    this.assistantConfigBottomCart = assistantConfigBottomCart;
    this.assistantConfigList = assistantConfigList;
    this.configImage = configImage;
    this.root = root;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAssistantReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws; either way the returned
   * binding wraps the layout root, not parent.
   */
  public static FragmentAssistantReviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_assistant_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only three children are looked up; root is taken from rootView itself, which must be a
   * RelativeLayout, or the casts below throw a ClassCastException.
   */
  public static FragmentAssistantReviewBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assistant_config_bottom_cart;
      BottomCartView assistantConfigBottomCart = ViewBindings.findChildViewById(rootView, id);
      if (assistantConfigBottomCart == null) {
        break missingId;
      }

      id = R.id.assistant_config_list;
      RecyclerView assistantConfigList = ViewBindings.findChildViewById(rootView, id);
      if (assistantConfigList == null) {
        break missingId;
      }

      id = R.id.config_image;
      AppCompatImageView configImage = ViewBindings.findChildViewById(rootView, id);
      if (configImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView and would never return rootView itself.
      RelativeLayout root = (RelativeLayout) rootView;

      // Passes rootView twice, once as rootView and once as root, both the same object.
      return new FragmentAssistantReviewBinding((RelativeLayout) rootView,
          assistantConfigBottomCart, assistantConfigList, configImage, root);
    }
    // Reports the id of the first lookup that returned null, as a "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
