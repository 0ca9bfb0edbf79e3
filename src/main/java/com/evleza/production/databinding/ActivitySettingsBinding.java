/*
 * Binds the settings layout, a ConstraintLayout holding a FrameLayout and an included toolbar.
 * inflate builds R.layout.activity_settings and passes the root to bind. bind finds both children
 * by ID, wraps the toolbar in a ToolbarSettingsBinding, and throws naming the first missing ID.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout settingsFragment;

  @NonNull
  public final ToolbarSettingsBinding settingsToolbar;

  /**
   * Private; bind is the only path that creates an instance, so both references are non-null once
   * it returns.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout settingsFragment, @NonNull ToolbarSettingsBinding settingsToolbar) {
    this.rootView = rootView;
    this.settingsFragment = settingsFragment;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Inflation itself never attaches. The parent is used for layout params, and addView attaches
    // only on request, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that a break leaves it pointing at the view that was not
    // found; settings_toolbar is not searched if settings_fragment is missing.
    missingId: {
      id = R.id.settings_fragment;
      FrameLayout settingsFragment = ViewBindings.findChildViewById(rootView, R.id.settings_fragment);
      if (settingsFragment == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      View settingsToolbar = ViewBindings.findChildViewById(rootView, R.id.settings_toolbar);
      if (settingsToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its views are reached through this nested binding
      // rather than through a plain View field.
      ToolbarSettingsBinding binding_settingsToolbar = ToolbarSettingsBinding.bind(settingsToolbar);

      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsFragment,
          binding_settingsToolbar);
    }
    // Only a break reaches this point. A missing settings_fragment, for instance, gives "Missing
    // required view with ID: <package>:id/settings_fragment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
