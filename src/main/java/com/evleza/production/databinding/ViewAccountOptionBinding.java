/*
 * Gives typed access to the four child views of the view_account_option layout. The inflate
 * overloads inflate the layout detached, add it to a parent only on request, and pass the root to
 * bind, which can also be used on a view inflated elsewhere. bind builds the holder only when
 * every child is found. It casts the root to ConstraintLayout, so a root of another type fails
 * with a ClassCastException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAccountOptionBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout accountOption;

  public final PPTextView accountOptionContent;

  public final AppCompatImageView accountOptionImage;

  public final PPTextView accountOptionTitle;

  private ViewAccountOptionBinding(ConstraintLayout rootView,
      ConstraintLayout accountOption, PPTextView accountOptionContent,
      AppCompatImageView accountOptionImage, PPTextView accountOptionTitle) {
    this.rootView = rootView;
    this.accountOption = accountOption;
    this.accountOptionContent = accountOptionContent;
    this.accountOptionImage = accountOptionImage;
    this.accountOptionTitle = accountOptionTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the view is not attached and gets no layout params from a parent.
   */
  public static ViewAccountOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAccountOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root. It is added
    // to parent only when attachToParent is true, and a null parent then throws on addView.
    View root = inflater.inflate(R.layout.view_account_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAccountOptionBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.account_option;
      ConstraintLayout accountOption = ViewBindings.findChildViewById(rootView, id);
      if (accountOption == null) {
        break missingId;
      }

      id = R.id.account_option_content;
      PPTextView accountOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionContent == null) {
        break missingId;
      }

      id = R.id.account_option_image;
      AppCompatImageView accountOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionImage == null) {
        break missingId;
      }

      id = R.id.account_option_title;
      PPTextView accountOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionTitle == null) {
        break missingId;
      }

      return new ViewAccountOptionBinding((ConstraintLayout) rootView, accountOption,
          accountOptionContent, accountOptionImage, accountOptionTitle);
    }
    // Reached only through a break, with id holding the first missing child. For example, a
    // missing content view yields a message ending in a name such as
    // com.evleza.production:id/account_option_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
