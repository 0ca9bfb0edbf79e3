/*
 * Binds a tip-selection item: a ConstraintLayout root holding a PPTextView for the tip text and
 * two AppCompatImageViews, one for the tip image and one for the selected marker. inflate builds
 * the item from R.layout.layout_tip_selection_item, and bind finds the three children in the order
 * content, image, selected. A binding is created only when all three exist; otherwise bind throws
 * NullPointerException naming the first one missing.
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

public final class LayoutTipSelectionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView tipContent;

  @NonNull
  public final AppCompatImageView tipImage;

  /**
   * A separate view from tipImage, looked up by its own id, tip_selected.
   */
  @NonNull
  public final AppCompatImageView tipSelected;

  private LayoutTipSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView tipContent, @NonNull AppCompatImageView tipImage,
      @NonNull AppCompatImageView tipSelected) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipImage = tipImage;
    this.tipSelected = tipSelected;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the item the parent's layout params. Adding
    // it is left to the next step, where a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_tip_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipSelectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // For example, if tip_content and tip_image are found but tip_selected is not, the break
    // leaves id equal to R.id.tip_selected and the first two results are discarded.
    missingId: {
      id = R.id.tip_content;
      PPTextView tipContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.tip_content);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_image;
      AppCompatImageView tipImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tip_image);
      if (tipImage == null) {
        break missingId;
      }

      id = R.id.tip_selected;
      AppCompatImageView tipSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tip_selected);
      if (tipSelected == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if bind is given a root of another
      // type.
      return new LayoutTipSelectionItemBinding((ConstraintLayout) rootView, tipContent, tipImage,
          tipSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
