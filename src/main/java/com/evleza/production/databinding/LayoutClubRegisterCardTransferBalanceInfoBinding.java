/*
 * Binds a layout with a ConstraintLayout root and one required PPTextView heading. Either inflate
 * overload inflates the layout and hands the root to bind. bind finds the heading by id and builds
 * the object, or throws NullPointerException naming the missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutClubRegisterCardTransferBalanceInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView headingText;

  /**
   * Private, so the heading reference is non-null in every instance.
   */
  private LayoutClubRegisterCardTransferBalanceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView headingText) {
    this.rootView = rootView;
    this.headingText = headingText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClubRegisterCardTransferBalanceInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes inflate return the layout root for bind. The parent only supplies
   * layout params, and addView attaches the root when asked. A null parent with attachToParent
   * true throws NullPointerException.
   */
  @NonNull
  public static LayoutClubRegisterCardTransferBalanceInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_register_card_transfer_balance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubRegisterCardTransferBalanceInfoBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // With one lookup, a break can only mean heading_text was missing, and id holds
    // R.ViewIds.heading_text.
    missingId: {
      id = R.ViewIds.heading_text;
      PPTextView headingText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new LayoutClubRegisterCardTransferBalanceInfoBinding((ConstraintLayout) rootView,
          headingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
