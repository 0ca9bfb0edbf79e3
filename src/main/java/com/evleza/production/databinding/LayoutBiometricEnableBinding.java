/*
 * Wraps an inflated biometric-enable layout so callers reach its ConstraintLayout root, four text
 * views and one image view through final fields. Both inflate overloads pass the new view to bind.
 * bind resolves every child by id and either builds the object or throws. As a result, a returned
 * instance never holds a null view.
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

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutBiometricEnableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView enable;

  @NonNull
  public final AppCompatImageView fingerprintIcon;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private LayoutBiometricEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView enable, @NonNull AppCompatImageView fingerprintIcon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.enable = enable;
    this.fingerprintIcon = fingerprintIcon;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBiometricEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with the parent only to get matching layout params, with attachToRoot
   * false, because an attached inflate would return the parent rather than the layout root. The
   * root is then added by hand. When attachToParent is true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static LayoutBiometricEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_biometric_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBiometricEnableBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.ViewIds.cancel;
      AppCompatTextView cancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.enable;
      AppCompatTextView enable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.ViewIds.fingerprint_icon;
      AppCompatImageView fingerprintIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new LayoutBiometricEnableBinding((ConstraintLayout) rootView, cancel, content, enable,
          fingerprintIcon, title);
    }
    // Example: if the layout lacks enable, then cancel and content resolve, enable comes back
    // null, id still equals R.ViewIds.enable, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
