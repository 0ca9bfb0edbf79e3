/*
 * Binds the order-club-failed layout: a ConstraintLayout root with two PPTextViews and an
 * AppCompatImageView. inflate produces the view tree and hands its root to bind. bind resolves the
 * three children by ID in a fixed order and returns a binding only when all exist. Otherwise it
 * throws a NullPointerException naming the first missing ID's resource name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutOrderClubFailedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PPTextView clubFailedHeading;

  /**
   * Field name follows its ID club_filed_detail letter for letter.
   */
  public final PPTextView clubFiledDetail;

  public final AppCompatImageView clubIcon;

  private LayoutOrderClubFailedBinding(ConstraintLayout rootView,
      PPTextView clubFailedHeading, PPTextView clubFiledDetail,
      AppCompatImageView clubIcon) {
    this.rootView = rootView;
    this.clubFailedHeading = clubFailedHeading;
    this.clubFiledDetail = clubFiledDetail;
    this.clubIcon = clubIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root is returned detached.
   */
  public static LayoutOrderClubFailedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderClubFailedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means root is always the layout's top view. The addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_order_club_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOrderClubFailedBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order is heading, detail, icon. If both text views are missing, id stops at
      // club_failed_heading and only that ID is reported.
      id = R.ViewIds.club_failed_heading;
      PPTextView clubFailedHeading = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.club_failed_heading);
      if (clubFailedHeading == null) {
        break missingId;
      }

      id = R.ViewIds.club_filed_detail;
      PPTextView clubFiledDetail = (PPTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.club_filed_detail);
      if (clubFiledDetail == null) {
        break missingId;
      }

      id = R.ViewIds.club_icon;
      AppCompatImageView clubIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.club_icon);
      if (clubIcon == null) {
        break missingId;
      }

      // All three children are non-null here. The ConstraintLayout cast throws ClassCastException
      // for any other root type.
      return new LayoutOrderClubFailedBinding((ConstraintLayout) rootView, clubFailedHeading,
          clubFiledDetail, clubIcon);
    }
    // Converts the recorded int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
