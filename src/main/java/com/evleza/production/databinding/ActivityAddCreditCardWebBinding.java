/*
 * Wraps the add-credit-card web layout. inflate creates the tree from
 * R.layout.activity_add_credit_card_web and passes it to bind, which requires an included toolbar
 * and a FrameLayout before building an instance. The toolbar id marks an included layout rather
 * than one widget, so it is exposed as a nested ToolbarAddEditPaymentBinding instead of a plain
 * View.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddCreditCardWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarAddEditPaymentBinding addCreditWebToolbar;

  @NonNull
  public final FrameLayout addCreditWebToolbarFragment;

  private ActivityAddCreditCardWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAddEditPaymentBinding addCreditWebToolbar,
      @NonNull FrameLayout addCreditWebToolbarFragment) {
    this.rootView = rootView;
    this.addCreditWebToolbar = addCreditWebToolbar;
    this.addCreditWebToolbarFragment = addCreditWebToolbarFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCreditCardWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditCardWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_credit_card_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditCardWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_credit_web_toolbar;
      // Typed only as View because this id marks the root of an included layout whose children are
      // reached through the nested binding.
      View addCreditWebToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addCreditWebToolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar's root in its own binding, so callers reach its children
      // through addCreditWebToolbar.
      ToolbarAddEditPaymentBinding binding_addCreditWebToolbar = ToolbarAddEditPaymentBinding.bind(addCreditWebToolbar);

      id = R.id.add_credit_web_toolbar_fragment;
      FrameLayout addCreditWebToolbarFragment = ViewBindings.findChildViewById(rootView, id);
      if (addCreditWebToolbarFragment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityAddCreditCardWebBinding((ConstraintLayout) rootView,
          binding_addCreditWebToolbar, addCreditWebToolbarFragment);
    }
    // Only a break lands here, and id is the last id assigned, which is the first view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
