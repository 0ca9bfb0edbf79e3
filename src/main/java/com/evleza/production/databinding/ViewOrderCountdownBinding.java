/*
 * Binds the single title view of the view_order_countdown layout, whose root must be a
 * RelativeLayout. The inflate overloads create the tree, optionally attach it to a parent and pass
 * its root to bind, which throws naming order_countdown_title if that child is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderCountdownBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PPTextView orderCountdownTitle;

  private ViewOrderCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull PPTextView orderCountdownTitle) {
    this.rootView = rootView;
    this.orderCountdownTitle = orderCountdownTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true with a null parent fails at addView, so attaching requires a
    // parent.
    View root = inflater.inflate(R.layout.view_order_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCountdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.order_countdown_title;
      PPTextView orderCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderCountdownTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewOrderCountdownBinding((RelativeLayout) rootView, orderCountdownTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
