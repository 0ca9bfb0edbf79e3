/*
 * Binds the fingerprint-enable layout: four PPTextView children (title, content, enable and
 * cancel), a fingerprint image and a ConstraintLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind finds each child by id and returns a filled object, or throws
 * NullPointerException for the first missing one.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutFingerprintEnableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView cancel;

  @NonNull
  public final PPTextView content;

  @NonNull
  public final PPTextView enable;

  @NonNull
  public final AppCompatImageView fingerprintIcon;

  @NonNull
  public final PPTextView title;

  /**
   * Private; bind is the only caller and supplies non-null views.
   */
  private LayoutFingerprintEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView cancel, @NonNull PPTextView content, @NonNull PPTextView enable,
      @NonNull AppCompatImageView fingerprintIcon, @NonNull PPTextView title) {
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
  public static LayoutFingerprintEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root, while the parent
   * still provides layout params. The explicit addView attaches it and needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static LayoutFingerprintEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fingerprint_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFingerprintEnableBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is set just before each search, so a break leaves it naming the failed lookup.
    missingId: {
      id = R.ViewIds.cancel;
      // Typed as PPTextView; a view of another type at this id throws ClassCastException instead
      // of being reported as missing.
      PPTextView cancel = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      PPTextView content = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.enable;
      PPTextView enable = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.ViewIds.fingerprint_icon;
      AppCompatImageView fingerprintIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      PPTextView title = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all five lookups return non-null; the root must be a ConstraintLayout
      // for this cast.
      return new LayoutFingerprintEnableBinding((ConstraintLayout) rootView, cancel, content, enable,
          fingerprintIcon, title);
    }
    // Example: if title is missing, the first four lookups succeed, id stays R.ViewIds.title, and
    // the thrown message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
