/*
 * Binds the view_order_assistant layout's three named children to typed fields and exposes its
 * ConstraintLayout root through getRoot. Callers either inflate a fresh copy, optionally attached
 * to a parent, or call bind on a tree they already hold. Both paths end in bind, which checks
 * every id in turn before constructing the binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderAssistantBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView orderSearchMic;

  @NonNull
  public final PPTextView orderSearchTitle;

  @NonNull
  public final View orderUnderline;

  private ViewOrderAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView orderSearchMic, @NonNull PPTextView orderSearchTitle,
      @NonNull View orderUnderline) {
    this.rootView = rootView;
    this.orderSearchMic = orderSearchMic;
    this.orderSearchTitle = orderSearchTitle;
    this.orderUnderline = orderUnderline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; to be shown, the returned root has to be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the view returned here as
    // the layout's own root, which bind needs. If the inflater did the attaching, the returned
    // view would be parent instead.
    View root = inflater.inflate(R.layout.view_order_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderAssistantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of these lookups decides which id is reported when more than one view is absent:
    // if both order_search_title and order_underline are missing, the message names
    // order_search_title.
    missingId: {
      id = R.id.order_search_mic;
      AppCompatImageView orderSearchMic = ViewBindings.findChildViewById(rootView, id);
      if (orderSearchMic == null) {
        break missingId;
      }

      id = R.id.order_search_title;
      PPTextView orderSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderSearchTitle == null) {
        break missingId;
      }

      id = R.id.order_underline;
      View orderUnderline = ViewBindings.findChildViewById(rootView, id);
      if (orderUnderline == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewOrderAssistantBinding((ConstraintLayout) rootView, orderSearchMic,
          orderSearchTitle, orderUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
