/*
 * Binds the view_more_menu_header layout, a LinearLayout with two text views, to typed fields.
 * inflate produces the root from the layout resource, and bind resolves the two children by ID,
 * returning a binding only when both exist and throwing otherwise.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewMoreMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PPTextView moreLoggedState;

  @NonNull
  public final PPTextView moreUserName;

  private ViewMoreMenuHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull PPTextView moreLoggedState, @NonNull PPTextView moreUserName) {
    this.rootView = rootView;
    this.moreLoggedState = moreLoggedState;
    this.moreUserName = moreUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately afterwards, so the inflate call only uses the parent for
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_more_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If the first text view is missing, the break happens with id equal to R.id.more_logged_state
    // and the second lookup never runs.
    missingId: {
      id = R.id.more_logged_state;
      PPTextView moreLoggedState = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.more_logged_state);
      if (moreLoggedState == null) {
        break missingId;
      }

      id = R.id.more_user_name;
      PPTextView moreUserName = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.more_user_name);
      if (moreUserName == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout, so any other root type throws ClassCastException
      // here.
      return new ViewMoreMenuHeaderBinding((LinearLayout) rootView, moreLoggedState, moreUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
