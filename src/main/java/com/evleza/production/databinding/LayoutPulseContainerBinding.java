/*
 * Binds the pulse-container layout, whose views are inflated straight into a caller-supplied
 * parent, so that parent is the binding's root. The only required child is the shadow
 * AppCompatImageView, and bind fails when it is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutPulseContainerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView shadow;

  private LayoutPulseContainerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView shadow) {
    this.rootView = rootView;
    this.shadow = shadow;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views must be added into an
   * existing container.
   */
  @NonNull
  public static LayoutPulseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check in spite of the @NonNull annotation, so a null parent fails with a
    // NullPointerException named "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches
    // parent, not a separate inflated root, for the shadow.
    inflater.inflate(R.layout.layout_pulse_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPulseContainerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.shadow;
      AppCompatImageView shadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.shadow);
      if (shadow == null) {
        break missingId;
      }

      return new LayoutPulseContainerBinding(rootView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
