/*
 * Binds the change-password layout, whose root is a LinearLayout rather than a ConstraintLayout.
 * bind locates three ValidationPasswordEditText fields for the current, new and repeated password,
 * plus a forgot-password text view and a progress bar. It also finds an included toolbar and wraps
 * it in ToolbarGenericSaveBinding. All six ids must resolve for bind to return; the first missing
 * one triggers a NullPointerException naming it. inflate loads R.layout.activity_change_password
 * and routes the tree through bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationPasswordEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and public; rootView is private and exposed only through getRoot.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValidationPasswordEditText changePasswordCurrentMainField;

  @NonNull
  public final PPTextView changePasswordForgot;

  @NonNull
  public final ValidationPasswordEditText changePasswordMainField;

  @NonNull
  public final ProgressBar changePasswordProgress;

  @NonNull
  public final ValidationPasswordEditText changePasswordRepeatField;

  @NonNull
  public final ToolbarGenericSaveBinding changePasswordToolbar;

  /**
   * Private so that only bind, after confirming each view exists, can create an instance.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ValidationPasswordEditText changePasswordCurrentMainField,
      @NonNull PPTextView changePasswordForgot,
      @NonNull ValidationPasswordEditText changePasswordMainField,
      @NonNull ProgressBar changePasswordProgress,
      @NonNull ValidationPasswordEditText changePasswordRepeatField,
      @NonNull ToolbarGenericSaveBinding changePasswordToolbar) {
    this.rootView = rootView;
    this.changePasswordCurrentMainField = changePasswordCurrentMainField;
    this.changePasswordForgot = changePasswordForgot;
    this.changePasswordMainField = changePasswordMainField;
    this.changePasswordProgress = changePasswordProgress;
    this.changePasswordRepeatField = changePasswordRepeatField;
    this.changePasswordToolbar = changePasswordToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than a bare View, so callers get the concrete root type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation and done explicitly afterwards; a null parent with
    // attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.change_password_current_main_field;
      // The three password fields share one type, so the ids alone tell them apart; swapping ids
      // in the layout would silently swap the fields.
      ValidationPasswordEditText changePasswordCurrentMainField = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCurrentMainField == null) {
        break missingId;
      }

      id = R.id.change_password_forgot;
      PPTextView changePasswordForgot = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordForgot == null) {
        break missingId;
      }

      id = R.id.change_password_main_field;
      // Checked third, after the forgot link, so a layout missing both this and the repeat field
      // reports change_password_main_field.
      ValidationPasswordEditText changePasswordMainField = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordMainField == null) {
        break missingId;
      }

      id = R.id.change_password_progress;
      ProgressBar changePasswordProgress = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordProgress == null) {
        break missingId;
      }

      id = R.id.change_password_repeat_field;
      ValidationPasswordEditText changePasswordRepeatField = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRepeatField == null) {
        break missingId;
      }

      id = R.id.change_password_toolbar;
      // Looked up as a View because this id is the root of an included toolbar layout.
      View changePasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordToolbar == null) {
        break missingId;
      }
      // The nested save-toolbar binding is created only once the include root is known to be
      // present.
      ToolbarGenericSaveBinding binding_changePasswordToolbar = ToolbarGenericSaveBinding.bind(changePasswordToolbar);

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView,
          changePasswordCurrentMainField, changePasswordForgot, changePasswordMainField,
          changePasswordProgress, changePasswordRepeatField, binding_changePasswordToolbar);
    }
    // id here is the first id whose lookup returned null, converted to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
