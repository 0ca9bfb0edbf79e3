/*
 * Binds the four child views of the view_order_history_row layout to typed fields, with the root
 * held as a ConstraintLayout. inflate builds a new tree, attaches it to a parent only on request
 * and passes the root to bind. bind can also be called directly on a tree inflated elsewhere. An
 * instance exists only when all four ids resolve under the root.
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

public final class ViewOrderHistoryRowBinding {
  /**
   * The layout's root as cast in bind. It is separate from orderHistoryRowCell, which is a
   * ConstraintLayout found under it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout orderHistoryRowCell;

  @NonNull
  public final PPTextView orderHistoryRowContent;

  @NonNull
  public final PPTextView orderHistoryRowDate;

  @NonNull
  public final AppCompatImageView orderHistoryRowImage;

  private ViewOrderHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout orderHistoryRowCell,
      @NonNull PPTextView orderHistoryRowContent, @NonNull PPTextView orderHistoryRowDate,
      @NonNull AppCompatImageView orderHistoryRowImage) {
    this.rootView = rootView;
    this.orderHistoryRowCell = orderHistoryRowCell;
    this.orderHistoryRowContent = orderHistoryRowContent;
    this.orderHistoryRowDate = orderHistoryRowDate;
    this.orderHistoryRowImage = orderHistoryRowImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the row's root.
    // Attaching, if requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderHistoryRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A miss at any step skips the remaining lookups and falls through to the throw, with id
    // naming that step.
    missingId: {
      id = R.id.order_history_row_cell;
      ConstraintLayout orderHistoryRowCell = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRowCell == null) {
        break missingId;
      }

      id = R.id.order_history_row_content;
      PPTextView orderHistoryRowContent = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRowContent == null) {
        break missingId;
      }

      id = R.id.order_history_row_date;
      PPTextView orderHistoryRowDate = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRowDate == null) {
        break missingId;
      }

      id = R.id.order_history_row_image;
      AppCompatImageView orderHistoryRowImage = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRowImage == null) {
        break missingId;
      }

      return new ViewOrderHistoryRowBinding((ConstraintLayout) rootView, orderHistoryRowCell,
          orderHistoryRowContent, orderHistoryRowDate, orderHistoryRowImage);
    }
    // Turns the failing id into its full resource name, for example
    // com.evleza.production:id/order_history_row_date when only the date lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
