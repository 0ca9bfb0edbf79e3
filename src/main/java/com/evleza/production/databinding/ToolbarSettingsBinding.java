/*
 * Wraps the toolbar_settings layout, exposing a back icon image view and a title PPTextView beside
 * the Toolbar root. The inflate overloads build the tree and pass it to bind, which resolves both
 * children and returns the instance. bind on its own serves a tree that already exists.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarSettingsBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView settingsToolbarBackIcon;

  @NonNull
  public final PPTextView settingsToolbarTitle;

  private ToolbarSettingsBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView settingsToolbarBackIcon,
      @NonNull PPTextView settingsToolbarTitle) {
    this.rootView = rootView;
    this.settingsToolbarBackIcon = settingsToolbarBackIcon;
    this.settingsToolbarTitle = settingsToolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is done below at most once and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    // Breaking out keeps id at the lookup that failed. With the back icon missing, the message
    // names settings_toolbar_back_icon and the title is never searched.
    missingId: {
      id = R.id.settings_toolbar_back_icon;
      AppCompatImageView settingsToolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.settings_toolbar_title;
      PPTextView settingsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbarTitle == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, which throws ClassCastException for a
      // non-Toolbar root after both children were found.
      return new ToolbarSettingsBinding((Toolbar) rootView, settingsToolbarBackIcon,
          settingsToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
