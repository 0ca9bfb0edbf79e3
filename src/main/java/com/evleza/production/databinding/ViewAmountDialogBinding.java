/*
 * Gives typed access to the view_amount_dialog layout: two NumberPicker widgets, two text views
 * and a label. inflate inflates detached, optionally attaches the root to a parent and calls bind.
 * bind casts the root to ConstraintLayout and finds all five children before building the holder.
 * If any child is missing, no holder is created and an exception names it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAmountDialogBinding {
  private final ConstraintLayout rootView;

  public final NumberPicker centPicker;

  public final PPTextView dollarCancel;

  public final PPTextView dollarDone;

  public final NumberPicker dollarPicker;

  public final PPTextView selectAmountText;

  private ViewAmountDialogBinding(ConstraintLayout rootView,
      NumberPicker centPicker, PPTextView dollarCancel,
      PPTextView dollarDone, NumberPicker dollarPicker,
      PPTextView selectAmountText) {
    this.rootView = rootView;
    this.centPicker = centPicker;
    this.dollarCancel = dollarCancel;
    this.dollarDone = dollarDone;
    this.dollarPicker = dollarPicker;
    this.selectAmountText = selectAmountText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root comes back unattached.
   */
  public static ViewAmountDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAmountDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAmountDialogBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in a fixed order, cent picker first and the label last. If the cent picker is
    // present but both dollar text views are missing, only dollar_cancel is reported because the
    // block stops at the first null.
    missingId: {
      id = R.id.cent_picker;
      NumberPicker centPicker = ViewBindings.findChildViewById(rootView, id);
      if (centPicker == null) {
        break missingId;
      }

      id = R.id.dollar_cancel;
      PPTextView dollarCancel = ViewBindings.findChildViewById(rootView, id);
      if (dollarCancel == null) {
        break missingId;
      }

      id = R.id.dollar_done;
      PPTextView dollarDone = ViewBindings.findChildViewById(rootView, id);
      if (dollarDone == null) {
        break missingId;
      }

      id = R.id.dollar_picker;
      NumberPicker dollarPicker = ViewBindings.findChildViewById(rootView, id);
      if (dollarPicker == null) {
        break missingId;
      }

      id = R.id.select_amount_text;
      PPTextView selectAmountText = ViewBindings.findChildViewById(rootView, id);
      if (selectAmountText == null) {
        break missingId;
      }

      return new ViewAmountDialogBinding((ConstraintLayout) rootView, centPicker, dollarCancel,
          dollarDone, dollarPicker, selectAmountText);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
