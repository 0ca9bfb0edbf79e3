/*
 * Wraps the loyalty another-card layout, a ConstraintLayout root with three PPTextView children,
 * and holds typed references to them. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order and either returns a fully populated binding or throws, naming the first
 * ID it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutLoyaltyAnotherCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PPTextView addBtn;

  public final PPTextView details;

  public final PPTextView infoHeading;

  private LayoutLoyaltyAnotherCardBinding(ConstraintLayout rootView,
      PPTextView addBtn, PPTextView details,
      PPTextView infoHeading) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.details = details;
    this.infoHeading = infoHeading;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutLoyaltyAnotherCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoyaltyAnotherCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only supplies layout params. The view is then
    // added by hand, which means attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_loyalty_another_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoyaltyAnotherCardBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the missing view. For
      // example, a null addBtn leaves id at add_btn.
      id = R.ViewIds.add_btn;
      PPTextView addBtn = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.add_btn);
      if (addBtn == null) {
        break missingId;
      }

      id = R.ViewIds.details;
      PPTextView details = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.details);
      if (details == null) {
        break missingId;
      }

      id = R.ViewIds.info_heading;
      PPTextView infoHeading = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.info_heading);
      if (infoHeading == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout, and any other root type
      // throws ClassCastException here.
      return new LayoutLoyaltyAnotherCardBinding((ConstraintLayout) rootView, addBtn, details,
          infoHeading);
    }
    // getResourceName turns the int ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
