/*
 * Wraps the inflated generic dialog layout and gives typed access to its root ConstraintLayout, a
 * title, a content text, an extra text and two buttons. The inflate methods inflate
 * R.layout.dialog_generic_layout and hand the root to bind, and callers may also call bind on a
 * view they inflated themselves. bind resolves the five child ids in sequence and builds the
 * binding through the private constructor only when all of them exist. Otherwise it throws
 * NullPointerException naming the missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogGenericLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogContent;

  @NonNull
  public final AppCompatTextView dialogExtraCopy;

  @NonNull
  public final PPTextView dialogLeftButton;

  @NonNull
  public final PPTextView dialogRightButton;

  @NonNull
  public final PPTextView dialogTitle;

  private DialogGenericLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogContent, @NonNull AppCompatTextView dialogExtraCopy,
      @NonNull PPTextView dialogLeftButton, @NonNull PPTextView dialogRightButton,
      @NonNull PPTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogExtraCopy = dialogExtraCopy;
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
  public static DialogGenericLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The returned root has no layout params from
    // a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment is left to the addView call so
    // that the returned root is always the inflated layout's own top view.
    View root = inflater.inflate(R.layout.dialog_generic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup stores its id in id before searching, so the exit path after the block always
    // knows which view was absent.
    missingId: {
      id = R.id.dialog_content;
      AppCompatTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // dialog_extra_copy is the one child that DialogEdittextLayoutBinding does not bind. The
      // other four ids are shared with it.
      id = R.id.dialog_extra_copy;
      AppCompatTextView dialogExtraCopy = ViewBindings.findChildViewById(rootView, id);
      if (dialogExtraCopy == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast fails with ClassCastException if bind is given a root of another
      // type, even when all five children exist.
      return new DialogGenericLayoutBinding((ConstraintLayout) rootView, dialogContent,
          dialogExtraCopy, dialogLeftButton, dialogRightButton, dialogTitle);
    }
    // For example, if only dialog_right_button is missing, the content, extra copy and left button
    // lookups succeed. id then holds R.id.dialog_right_button, the title is never looked up, and
    // the message names the right button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
