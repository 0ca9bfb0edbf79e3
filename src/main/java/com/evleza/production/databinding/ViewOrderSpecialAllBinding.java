/*
 * Binds the view_order_special_all layout, a LinearLayout root holding an image and a title, to
 * typed fields. Either inflate overload builds the layout and hands its root to bind. bind looks
 * up the two children by id and constructs the binding. ViewOrderSpecialBinding also calls bind on
 * the view it finds under special_all_cell, so that view must have this same shape.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderSpecialAllBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView specialAllImg;

  @NonNull
  public final PPTextView specialAllTitle;

  /**
   * Same object as the root returned by getRoot; bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final LinearLayout specialAllView;

  private ViewOrderSpecialAllBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView specialAllImg, @NonNull PPTextView specialAllTitle,
      @NonNull LinearLayout specialAllView) {
    this.rootView = rootView;
    this.specialAllImg = specialAllImg;
    this.specialAllTitle = specialAllTitle;
    this.specialAllView = specialAllView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSpecialAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSpecialAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the inflater build layout params for it while leaving the tree
    // unattached; the addView step below is the only attach, so attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.view_order_special_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSpecialAllBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Children are checked in field order, so special_all_img is named even if special_all_title
    // is missing too.
    missingId: {
      id = R.id.special_all_img;
      AppCompatImageView specialAllImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (specialAllImg == null) {
        break missingId;
      }

      id = R.id.special_all_title;
      PPTextView specialAllTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialAllTitle == null) {
        break missingId;
      }

      // No lookup is possible here: ViewBindings.findChildViewById only searches the root's
      // children, so the root's own id could never match.
      LinearLayout specialAllView = (LinearLayout) rootView;

      return new ViewOrderSpecialAllBinding((LinearLayout) rootView, specialAllImg,
          specialAllTitle, specialAllView);
    }
    // The message holds the full resource name, e.g. "Missing required view with ID:
    // com.evleza.production:id/special_all_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
