/*
 * Wraps the inflated personalized message screen, whose root is a CoordinatorLayout, and holds
 * typed references to a toolbar, two text views, an image and an included sub-layout that has its
 * own binding. Callers get an instance either from inflate, which inflates the layout resource and
 * then delegates to bind, or from bind on a view tree that already exists. bind resolves every
 * child by ID once, so reading a field later does no lookup. bind either returns a complete
 * binding or throws, so every public field is non-null.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityPersonalizedMessageBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the included sub-layout's binding, not a raw view, and its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutPersonalizedMessageBinding personalizedMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PPTextView viewPersAddMsg;

  @NonNull
  public final PPTextView viewPersAddMsgInfo;

  @NonNull
  public final AppCompatImageView viewPersImage;

  /**
   * Only bind calls this, after every lookup has succeeded, and it stores the references as passed
   * without further checks.
   */
  private ActivityPersonalizedMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutPersonalizedMessageBinding personalizedMessage, @NonNull Toolbar toolbar,
      @NonNull PPTextView viewPersAddMsg, @NonNull PPTextView viewPersAddMsgInfo,
      @NonNull AppCompatImageView viewPersImage) {
    this.rootView = rootView;
    this.personalizedMessage = personalizedMessage;
    this.toolbar = toolbar;
    this.viewPersAddMsg = viewPersAddMsg;
    this.viewPersAddMsgInfo = viewPersAddMsgInfo;
    this.viewPersImage = viewPersImage;
  }

  /**
   * Returns the same CoordinatorLayout as getRootLayout, typed as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, while
    // parent still supplies layout params. With attachToParent true, a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_personalized_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw below while id still holds the ID
    // being sought. Lookups run in this fixed order, so if both toolbar and view_pers_image are
    // absent, toolbar is the ID named.
    missingId: {
      id = R.id.personalized_message;
      View personalizedMessage = ViewBindings.findChildViewById(rootView, id);
      if (personalizedMessage == null) {
        break missingId;
      }
      // The nested binding is built straight away, so if it throws, the remaining lookups never
      // run.
      LayoutPersonalizedMessageBinding binding_personalizedMessage = LayoutPersonalizedMessageBinding.bind(personalizedMessage);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pers_add_msg;
      PPTextView viewPersAddMsg = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewPersAddMsg == null) {
        break missingId;
      }

      id = R.id.view_pers_add_msg_info;
      PPTextView viewPersAddMsgInfo = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewPersAddMsgInfo == null) {
        break missingId;
      }

      id = R.id.view_pers_image;
      AppCompatImageView viewPersImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewPersImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityPersonalizedMessageBinding((CoordinatorLayout) rootView,
          binding_personalizedMessage, toolbar, viewPersAddMsg, viewPersAddMsgInfo,
          viewPersImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
