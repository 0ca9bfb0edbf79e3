/*
 * Wraps the inflated edit-text dialog layout and gives typed access to its root ConstraintLayout
 * and six child views: a title, a content text, an edit field, a delete image and two buttons.
 * Callers get an instance through either inflate method, which inflates
 * R.layout.dialog_edittext_layout and passes the root to bind, or by calling bind on a view
 * inflated elsewhere. bind looks up every child id and reaches the private constructor only when
 * all six are present. Otherwise it throws.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogContent;

  @NonNull
  public final PPEditText dialogEdittext;

  @NonNull
  public final AppCompatImageView dialogEdittextDelete;

  @NonNull
  public final PPTextView dialogLeftButton;

  @NonNull
  public final PPTextView dialogRightButton;

  @NonNull
  public final PPTextView dialogTitle;

  private DialogEdittextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogContent, @NonNull PPEditText dialogEdittext,
      @NonNull AppCompatImageView dialogEdittextDelete, @NonNull PPTextView dialogLeftButton,
      @NonNull PPTextView dialogRightButton, @NonNull PPTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogEdittext = dialogEdittext;
    this.dialogEdittextDelete = dialogEdittextDelete;
    this.dialogLeftButton = dialogLeftButton;
    this.dialogRightButton = dialogRightButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no parent-derived layout params and the root stays
    // unattached. The caller must add it to a container or window later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachment is wanted, so the inflater returns the layout's own
    // root rather than parent. bind then always receives the view it expects to cast.
    View root = inflater.inflate(R.layout.dialog_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdittextLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order of the fields, so when several children are missing only the first
    // one in this order is reported.
    missingId: {
      id = R.id.dialog_content;
      AppCompatTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_edittext;
      PPEditText dialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittext == null) {
        break missingId;
      }

      id = R.id.dialog_edittext_delete;
      AppCompatImageView dialogEdittextDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittextDelete == null) {
        break missingId;
      }

      // The button, content and title ids are the same R.id constants that
      // DialogGenericLayoutBinding binds. A change to those ids affects both bindings.
      id = R.id.dialog_left_button;
      PPTextView dialogLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftButton == null) {
        break missingId;
      }

      id = R.id.dialog_right_button;
      PPTextView dialogRightButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      PPTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. This check runs
      // only after all six children have been found.
      return new DialogEdittextLayoutBinding((ConstraintLayout) rootView, dialogContent,
          dialogEdittext, dialogEdittextDelete, dialogLeftButton, dialogRightButton, dialogTitle);
    }
    // For example, if content and edit field are found but dialog_edittext_delete is absent, id
    // holds R.id.dialog_edittext_delete. The message names that id, and the button and title
    // lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
