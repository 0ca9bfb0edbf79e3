/*
 * Binds the activity_club_transaction_history layout to typed fields for a toolbar include, a
 * progress bar and a list. inflate builds the tree and delegates to bind. bind checks the children
 * in alphabetical ID order, wraps the toolbar in ToolbarGenericNoCheckoutBinding and throws a
 * NullPointerException naming the first missing ID, so an instance never holds a null view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityClubTransactionHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ToolbarGenericNoCheckoutBinding toolbar;

  public final ProgressBar transactionsHistoryLoading;

  public final RecyclerView transactionsList;

  private ActivityClubTransactionHistoryBinding(ConstraintLayout rootView,
      ToolbarGenericNoCheckoutBinding toolbar,
      ProgressBar transactionsHistoryLoading, RecyclerView transactionsList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transactionsHistoryLoading = transactionsHistoryLoading;
    this.transactionsList = transactionsList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityClubTransactionHistoryBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityClubTransactionHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_club_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClubTransactionHistoryBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      // A missing toolbar skips this block and falls through to the throw with id still set to
      // R.id.toolbar.
      if (toolbar != null) {
        ToolbarGenericNoCheckoutBinding binding_toolbar = ToolbarGenericNoCheckoutBinding.bind(toolbar);
        id = R.id.transactions_history_loading;
        // If the layout gives this ID to another view type, the cast to ProgressBar fails with
        // ClassCastException, not with the missing-view message.
        ProgressBar transactionsHistoryLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.transactions_history_loading);
        if (transactionsHistoryLoading == null) {
          break missingId;
        }

        id = R.id.transactions_list;
        RecyclerView transactionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.transactions_list);
        if (transactionsList == null) {
          break missingId;
        }

        // rootView is cast to ConstraintLayout only here, after every lookup has succeeded; a
        // different root type throws ClassCastException.
        return new ActivityClubTransactionHistoryBinding((ConstraintLayout) rootView, binding_toolbar,
            transactionsHistoryLoading, transactionsList);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
