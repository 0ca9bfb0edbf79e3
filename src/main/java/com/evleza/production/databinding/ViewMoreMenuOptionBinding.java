/*
 * Binds the view_more_menu_option layout, a ConstraintLayout holding a plain View, an image view
 * and a text view, to typed fields. Callers use an inflate overload or pass an existing root to
 * bind. bind fetches the three children in turn and returns a binding only when none is missing;
 * otherwise it throws, naming the missing ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewMoreMenuOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, so its lookup needs no cast and accepts a view of any type with this ID.
   */
  @NonNull
  public final View moreOptionDivider;

  @NonNull
  public final AppCompatImageView moreOptionIcon;

  @NonNull
  public final PPTextView moreOptionName;

  private ViewMoreMenuOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View moreOptionDivider, @NonNull AppCompatImageView moreOptionIcon,
      @NonNull PPTextView moreOptionName) {
    this.rootView = rootView;
    this.moreOptionDivider = moreOptionDivider;
    this.moreOptionIcon = moreOptionIcon;
    this.moreOptionName = moreOptionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching. addView below attaches the root on request
    // and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_more_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreMenuOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the message after the block names the child whose
    // lookup returned null. For example, it names R.id.more_option_icon when only the icon is
    // absent.
    missingId: {
      id = R.id.more_option_divider;
      View moreOptionDivider = ViewBindings.findChildViewById(rootView, R.id.more_option_divider);
      if (moreOptionDivider == null) {
        break missingId;
      }

      id = R.id.more_option_icon;
      AppCompatImageView moreOptionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.more_option_icon);
      if (moreOptionIcon == null) {
        break missingId;
      }

      id = R.id.more_option_name;
      PPTextView moreOptionName = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.more_option_name);
      if (moreOptionName == null) {
        break missingId;
      }

      return new ViewMoreMenuOptionBinding((ConstraintLayout) rootView, moreOptionDivider,
          moreOptionIcon, moreOptionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
