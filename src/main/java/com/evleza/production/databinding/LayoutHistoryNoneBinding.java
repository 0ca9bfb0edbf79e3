/*
 * Binds the empty-history layout: a RelativeLayout root holding a center_point view, a description
 * text and a heading text. inflate produces the root and calls bind, which looks the three
 * children up by id in that order. A complete set yields the binding; the first id not found is
 * turned into its resource name and thrown as a NullPointerException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutHistoryNoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View centerPoint;

  @NonNull
  public final PPTextView description;

  @NonNull
  public final PPTextView heading;

  private LayoutHistoryNoneBinding(@NonNull RelativeLayout rootView, @NonNull View centerPoint,
      @NonNull PPTextView description, @NonNull PPTextView heading) {
    this.rootView = rootView;
    this.centerPoint = centerPoint;
    this.description = description;
    this.heading = heading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachment is never left to the inflater.
    View root = inflater.inflate(R.layout.layout_history_none, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryNoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.center_point;
      // No cast here, so this lookup can fail only by returning null, never with
      // ClassCastException.
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.description;
      // The text lookups are cast unchecked; a non-PPTextView with the id throws
      // ClassCastException.
      PPTextView description = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      PPTextView heading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutHistoryNoneBinding((RelativeLayout) rootView, centerPoint, description,
          heading);
    }
    // id holds whichever lookup failed first; if center_point is absent, description and heading
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
