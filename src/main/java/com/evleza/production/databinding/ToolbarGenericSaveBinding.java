/*
 * Wraps the toolbar_generic_save layout, exposing a save icon, a ProgressBar and a title
 * PPTextView beside the Toolbar root. bind resolves the three children in order and builds the
 * instance; the inflate overloads build the tree first and then call bind. The toolbar field and
 * the private root refer to the same object, since both come from the one rootView.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarGenericSaveBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Public alias of the root Toolbar; bind sets it from the same view as rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarSave;

  @NonNull
  public final ProgressBar toolbarSaveProgress;

  @NonNull
  public final PPTextView toolbarTitle;

  private ToolbarGenericSaveBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView toolbarSave, @NonNull ProgressBar toolbarSaveProgress,
      @NonNull PPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
    this.toolbarSaveProgress = toolbarSaveProgress;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGenericSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGenericSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so it happens once. Passing attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_generic_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGenericSaveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one has its ID reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-Toolbar root fails with ClassCastException
      // before a missing child could be reported.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_save;
      AppCompatImageView toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // Reached only once toolbar_save is found. If this lookup fails, id names
      // toolbar_save_progress in the message and toolbar_title is never searched.
      id = R.id.toolbar_save_progress;
      ProgressBar toolbarSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSaveProgress == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarGenericSaveBinding((Toolbar) rootView, toolbar, toolbarSave,
          toolbarSaveProgress, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
