/*
 * Binds one row from view_config_multi_selector_item: a ConstraintLayout root holding a check box
 * and two text views. The inflate overloads inflate the row detached, optionally add it to a
 * parent, and pass the row root to bind. bind finds the check box, content and title in that
 * order. A missing view ends bind with a NullPointerException naming its resource, and a root that
 * is not a ConstraintLayout fails the cast at the end.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewConfigMultiSelectorItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox configMultiCheck;

  @NonNull
  public final PPTextView configMultiContent;

  @NonNull
  public final PPTextView configMultiTitle;

  private ViewConfigMultiSelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox configMultiCheck, @NonNull PPTextView configMultiContent,
      @NonNull PPTextView configMultiTitle) {
    this.rootView = rootView;
    this.configMultiCheck = configMultiCheck;
    this.configMultiContent = configMultiContent;
    this.configMultiTitle = configMultiTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigMultiSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfigMultiSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the row pick up the parent's layout parameters and
    // keeps root as the row itself; adding, if requested, happens below.
    View root = inflater.inflate(R.layout.view_config_multi_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfigMultiSelectorItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the failure message after the block names whichever of
    // the three views returned null.
    int id;
    missingId: {
      id = R.id.config_multi_check;
      AppCompatCheckBox configMultiCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.config_multi_check);
      if (configMultiCheck == null) {
        break missingId;
      }

      id = R.id.config_multi_content;
      PPTextView configMultiContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_multi_content);
      if (configMultiContent == null) {
        break missingId;
      }

      id = R.id.config_multi_title;
      PPTextView configMultiTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_multi_title);
      if (configMultiTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a missing child is reported
      // before a wrong root type.
      return new ViewConfigMultiSelectorItemBinding((ConstraintLayout) rootView, configMultiCheck,
          configMultiContent, configMultiTitle);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
