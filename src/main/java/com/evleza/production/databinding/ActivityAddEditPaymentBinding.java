/*
 * Binds the add/edit payment layout. bind looks up a FrameLayout and an included toolbar by id and
 * wraps the toolbar in ToolbarAddEditPaymentBinding. It returns an instance only when both are
 * present; otherwise it throws with the missing id's resource name. inflate just produces the tree
 * from R.layout.activity_add_edit_payment and routes it through bind, so both entry points enforce
 * the same checks.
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

/**
 * Holds final references set once by the private constructor; the FrameLayout field is a plain
 * container view.
 */
public final class ActivityAddEditPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addEditPaymentFragment;

  @NonNull
  public final ToolbarAddEditPaymentBinding addEditPaymentToolbar;

  private ActivityAddEditPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addEditPaymentFragment,
      @NonNull ToolbarAddEditPaymentBinding addEditPaymentToolbar) {
    this.rootView = rootView;
    this.addEditPaymentFragment = addEditPaymentFragment;
    this.addEditPaymentToolbar = addEditPaymentToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build suitable layout params without
    // adding the view twice; the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_edit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_edit_payment_fragment;
      FrameLayout addEditPaymentFragment = ViewBindings.findChildViewById(rootView, id);
      if (addEditPaymentFragment == null) {
        break missingId;
      }

      id = R.id.add_edit_payment_toolbar;
      // Looked up as a generic View because it is the root of an included toolbar layout, not a
      // specific widget type.
      View addEditPaymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addEditPaymentToolbar == null) {
        break missingId;
      }
      // The nested binding is created only after the include's root is confirmed non-null.
      ToolbarAddEditPaymentBinding binding_addEditPaymentToolbar = ToolbarAddEditPaymentBinding.bind(addEditPaymentToolbar);

      // Order matters only for reporting: the fragment container is checked before the toolbar, so
      // a layout missing both names add_edit_payment_fragment.
      return new ActivityAddEditPaymentBinding((ConstraintLayout) rootView,
          addEditPaymentFragment, binding_addEditPaymentToolbar);
    }
    // getResourceName turns the numeric id into its full resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
