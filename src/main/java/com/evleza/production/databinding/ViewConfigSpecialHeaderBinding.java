/*
 * Binds the view_config_special_header layout: a ConstraintLayout root with two overlay views, an
 * image, and title and subtitle text views. It can be inflated on its own through the inflate
 * overloads, and it is also bound as a nested binding, because ViewConfigListBinding and
 * ViewConfigMultiSelectorBinding call bind on their config_header child. bind finds the five
 * children in a fixed order, throws naming the first missing ID, and requires the root to be a
 * ConstraintLayout.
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

public final class ViewConfigSpecialHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The overlays are plain View fields looked up with no cast, so a view of any type with these
   * IDs is accepted.
   */
  @NonNull
  public final View configSpecialColorOverlay;

  @NonNull
  public final View configSpecialDarkOverlay;

  @NonNull
  public final AppCompatImageView configSpecialImage;

  @NonNull
  public final PPTextView configSpecialSubtitle;

  @NonNull
  public final PPTextView configSpecialTitle;

  private ViewConfigSpecialHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View configSpecialColorOverlay, @NonNull View configSpecialDarkOverlay,
      @NonNull AppCompatImageView configSpecialImage,
      @NonNull PPTextView configSpecialSubtitle, @NonNull PPTextView configSpecialTitle) {
    this.rootView = rootView;
    this.configSpecialColorOverlay = configSpecialColorOverlay;
    this.configSpecialDarkOverlay = configSpecialDarkOverlay;
    this.configSpecialImage = configSpecialImage;
    this.configSpecialSubtitle = configSpecialSubtitle;
    this.configSpecialTitle = configSpecialTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigSpecialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfigSpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so root stays the header itself; it is added
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_config_special_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfigSpecialHeaderBinding bind(@NonNull View rootView) {
    // id follows the lookup order: color overlay, dark overlay, image, subtitle, title. The first
    // null leaves id on that entry for the message below.
    int id;
    missingId: {
      id = R.id.config_special_color_overlay;
      View configSpecialColorOverlay = ViewBindings.findChildViewById(rootView, R.id.config_special_color_overlay);
      if (configSpecialColorOverlay == null) {
        break missingId;
      }

      id = R.id.config_special_dark_overlay;
      View configSpecialDarkOverlay = ViewBindings.findChildViewById(rootView, R.id.config_special_dark_overlay);
      if (configSpecialDarkOverlay == null) {
        break missingId;
      }

      id = R.id.config_special_image;
      AppCompatImageView configSpecialImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.config_special_image);
      if (configSpecialImage == null) {
        break missingId;
      }

      id = R.id.config_special_subtitle;
      PPTextView configSpecialSubtitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_special_subtitle);
      if (configSpecialSubtitle == null) {
        break missingId;
      }

      id = R.id.config_special_title;
      PPTextView configSpecialTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_special_title);
      if (configSpecialTitle == null) {
        break missingId;
      }

      // When bind is called from a parent binding, rootView is that binding's config_header view,
      // so that view must be a ConstraintLayout or this cast throws.
      return new ViewConfigSpecialHeaderBinding((ConstraintLayout) rootView,
          configSpecialColorOverlay, configSpecialDarkOverlay, configSpecialImage,
          configSpecialSubtitle, configSpecialTitle);
    }
    // A missing subtitle, for example, names config_special_subtitle here even when the call came
    // from a parent binding, so the error points inside the header.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
