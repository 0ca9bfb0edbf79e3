/*
 * Wraps the toolbar_generic_no_checkout layout, holding its Toolbar root and title PPTextView.
 * Both inflate overloads end in bind, which resolves toolbar_title and returns the instance. bind
 * can also take a tree inflated elsewhere.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarGenericNoCheckoutBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarGenericNoCheckoutBinding(@NonNull Toolbar rootView,
      @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGenericNoCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGenericNoCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps the parent's layout params while
    // attaching at most once. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.toolbar_generic_no_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGenericNoCheckoutBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its ID is reported.
    int id;
    // A missing title breaks out with id still equal to R.id.toolbar_title, which the code after
    // the block turns into a resource name for the message.
    missingId: {
      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarGenericNoCheckoutBinding((Toolbar) rootView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
