/*
 * Binds the saved stores screen under a RelativeLayout root: address and street texts, delete and
 * directions buttons inside a button LinearLayout, an hours LinearLayout, a progress bar, a
 * PPSwitch, and an included toolbar that has its own ToolbarGenericSaveBinding. inflate inflates
 * the layout resource and passes its root to bind. bind resolves nine child IDs in a fixed order
 * and either returns a binding whose fields are all non-null or throws an exception naming the ID
 * that was absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPSwitch;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivitySavedStoresBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PPTextView address;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final PPButton delete;

  @NonNull
  public final PPButton directions;

  /**
   * This is a LinearLayout container rather than a text view, and bind only checks its type
   * through the cast.
   */
  @NonNull
  public final LinearLayout hours;

  @NonNull
  public final ProgressBar savedStoredProgress;

  /**
   * This is the included toolbar's binding, and the toolbar's children are reached through this
   * object.
   */
  @NonNull
  public final ToolbarGenericSaveBinding savedToolbar;

  @NonNull
  public final PPSwitch setDefault;

  @NonNull
  public final PPTextView street;

  /**
   * Only bind calls this, after all nine lookups have succeeded, and it stores the references as
   * passed.
   */
  private ActivitySavedStoresBinding(@NonNull RelativeLayout rootView, @NonNull PPTextView address,
      @NonNull LinearLayout buttonLayout, @NonNull PPButton delete, @NonNull PPButton directions,
      @NonNull LinearLayout hours, @NonNull ProgressBar savedStoredProgress,
      @NonNull ToolbarGenericSaveBinding savedToolbar, @NonNull PPSwitch setDefault,
      @NonNull PPTextView street) {
    this.rootView = rootView;
    this.address = address;
    this.buttonLayout = buttonLayout;
    this.delete = delete;
    this.directions = directions;
    this.hours = hours;
    this.savedStoredProgress = savedStoredProgress;
    this.savedToolbar = savedToolbar;
    this.setDefault = setDefault;
    this.street = street;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind, while parent only
    // supplies layout params. Passing attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_saved_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedStoresBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the throw below while id still holds the ID that was sought. If both
    // delete and street are absent, delete is named because it is looked up earlier.
    missingId: {
      id = R.id.address;
      PPTextView address = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      // A view with this ID that is not a PPButton fails the cast with ClassCastException rather
      // than reaching the missing-ID path.
      PPButton delete = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.directions;
      PPButton directions = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.hours;
      LinearLayout hours = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.saved_stored_progress;
      ProgressBar savedStoredProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (savedStoredProgress == null) {
        break missingId;
      }

      id = R.id.saved_toolbar;
      // Kept as a plain View because it is only passed to ToolbarGenericSaveBinding.bind. If that
      // nested bind throws, set_default and street are never looked up.
      View savedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (savedToolbar == null) {
        break missingId;
      }
      ToolbarGenericSaveBinding binding_savedToolbar = ToolbarGenericSaveBinding.bind(savedToolbar);

      id = R.id.set_default;
      PPSwitch setDefault = (PPSwitch) ViewBindings.findChildViewById(rootView, id);
      if (setDefault == null) {
        break missingId;
      }

      id = R.id.street;
      PPTextView street = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySavedStoresBinding((RelativeLayout) rootView, address, buttonLayout,
          delete, directions, hours, savedStoredProgress, binding_savedToolbar, setDefault,
          street);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
