/*
 * Wraps the view_account_signout layout, whose only looked-up child is the sign-out button.
 * inflate inflates detached, optionally adds the root to a parent, and calls bind. bind casts the
 * root to ConstraintLayout and throws if the button id is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ViewAccountSignoutBinding {
  private final ConstraintLayout rootView;

  public final PPButton accountSignout;

  private ViewAccountSignoutBinding(ConstraintLayout rootView,
      PPButton accountSignout) {
    this.rootView = rootView;
    this.accountSignout = accountSignout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is returned unattached and without parent layout params.
   */
  public static ViewAccountSignoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAccountSignoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; the addView below attaches it
    // when asked.
    View root = inflater.inflate(R.layout.view_account_signout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAccountSignoutBinding bind(View rootView) {
    // Reports the id of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.account_signout;
      PPButton accountSignout = ViewBindings.findChildViewById(rootView, id);
      if (accountSignout == null) {
        break missingId;
      }

      return new ViewAccountSignoutBinding((ConstraintLayout) rootView, accountSignout);
    }
    // Only one id can be missing here, so the message always names account_signout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
