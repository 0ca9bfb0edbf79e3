/*
 * Builds and holds the views of the fingerprint scanner layout. inflate creates the view tree from
 * the layout resource, bind finds five required children by id, and the private constructor keeps
 * them with the root in final fields that callers read directly. If any child is missing, bind
 * throws, so a binding it returns never holds a null reference.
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
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class ViewFingerprintScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout only after every lookup
   * has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView cancel;

  @NonNull
  public final PPTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final PPTextView subContent;

  @NonNull
  public final PPTextView title;

  private ViewFingerprintScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView cancel, @NonNull PPTextView content, @NonNull AppCompatImageView icon,
      @NonNull PPTextView subContent, @NonNull PPTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.icon = icon;
    this.subContent = subContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so the new tree is not attached anywhere.
   */
  @NonNull
  public static ViewFingerprintScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build layout params from the parent
   * without adding the view; the view is added only when attachToParent is true, and then parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static ViewFingerprintScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fingerprint_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFingerprintScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block early with id still set to the id just
    // searched; for example, a missing title leaves id as R.id.title.
    missingId: {
      id = R.id.cancel;
      PPTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      PPTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sub_content;
      PPTextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.title;
      PPTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewFingerprintScannerBinding((ConstraintLayout) rootView, cancel, content, icon,
          subContent, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/sub_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
