/*
 * Wraps the edit-profile layout in an object with typed references to a fragment container, a
 * progress bar and a nested toolbar binding. Both inflate methods end in bind, which resolves the
 * three children in a fixed order, converts the toolbar view into a ToolbarGenericSaveBinding, and
 * throws if any child is missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEditProfileBinding {
  /**
   * bind casts the given view to RelativeLayout, so that must be the layout's top view type.
   */
  private final RelativeLayout rootView;

  public final FrameLayout editProfileFragmentContainer;

  public final ProgressBar editProfileProgress;

  public final ToolbarGenericSaveBinding editProfileToolbar;

  private ActivityEditProfileBinding(RelativeLayout rootView,
      FrameLayout editProfileFragmentContainer, ProgressBar editProfileProgress,
      ToolbarGenericSaveBinding editProfileToolbar) {
    this.rootView = rootView;
    this.editProfileFragmentContainer = editProfileFragmentContainer;
    this.editProfileProgress = editProfileProgress;
    this.editProfileToolbar = editProfileToolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityEditProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; adding to it happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditProfileBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run container, progress, toolbar; the first absent one decides which id ends up
      // in the exception.
      id = R.id.edit_profile_fragment_container;
      FrameLayout editProfileFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.edit_profile_fragment_container);
      if (editProfileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_progress;
      ProgressBar editProfileProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.edit_profile_progress);
      if (editProfileProgress == null) {
        break missingId;
      }

      id = R.id.edit_profile_toolbar;
      View editProfileToolbar = ViewBindings.findChildViewById(rootView, R.id.edit_profile_toolbar);
      if (editProfileToolbar == null) {
        break missingId;
      }
      // The toolbar is bound through its own class; if that call throws, no instance of this class
      // is built.
      ToolbarGenericSaveBinding binding_editProfileToolbar = ToolbarGenericSaveBinding.bind(editProfileToolbar);

      return new ActivityEditProfileBinding((RelativeLayout) rootView,
          editProfileFragmentContainer, editProfileProgress, binding_editProfileToolbar);
    }
    // getResourceName gives the "package:type/entry" name, e.g. ending in id/edit_profile_progress
    // when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
