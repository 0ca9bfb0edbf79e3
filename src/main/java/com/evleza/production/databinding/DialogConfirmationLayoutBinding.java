/*
 * Wraps the inflated confirmation dialog layout and gives typed access to its root
 * ConstraintLayout, its text view and its image view. Callers use one of the inflate methods,
 * which inflate R.layout.dialog_confirmation_layout and pass the root to bind, or they call bind
 * on a view they already inflated. bind is the only caller of the private constructor. It either
 * finds both children or throws, so a returned binding never carries a null view.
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

public final class DialogConfirmationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView dialogConfirmationContent;

  @NonNull
  public final AppCompatImageView dialogConfirmationImage;

  private DialogConfirmationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView dialogConfirmationContent,
      @NonNull AppCompatImageView dialogConfirmationImage) {
    this.rootView = rootView;
    this.dialogConfirmationContent = dialogConfirmationContent;
    this.dialogConfirmationImage = dialogConfirmationImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false keeps the new
    // view detached. The explicit addView below attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.dialog_confirmation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dialog_confirmation_content;
      PPTextView dialogConfirmationContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmationContent == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_image;
      AppCompatImageView dialogConfirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmationImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a ConstraintLayout. So bind
      // accepts only roots of that type.
      return new DialogConfirmationLayoutBinding((ConstraintLayout) rootView,
          dialogConfirmationContent, dialogConfirmationImage);
    }
    // id still holds the constant of the last lookup tried, which is the one that failed. For
    // example, if the content view is found but the image is not, the message ends with the name
    // of dialog_confirmation_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
