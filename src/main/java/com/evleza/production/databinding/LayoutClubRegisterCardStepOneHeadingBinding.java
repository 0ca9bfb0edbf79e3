/*
 * Binds a layout whose root is a single PPTextView, so the root and the title field are the same
 * view. The inflate overloads inflate the layout and call bind. bind performs no child lookup; it
 * checks for null and casts the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class LayoutClubRegisterCardStepOneHeadingBinding {
  @NonNull
  private final PPTextView rootView;

  /**
   * Same object as the root.
   */
  @NonNull
  public final PPTextView title;

  private LayoutClubRegisterCardStepOneHeadingBinding(@NonNull PPTextView rootView,
      @NonNull PPTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClubRegisterCardStepOneHeadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the text view itself. When
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static LayoutClubRegisterCardStepOneHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_register_card_step_one_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubRegisterCardStepOneHeadingBinding bind(@NonNull View rootView) {
    // Explicit guard that throws NullPointerException with the message "rootView" when the
    // argument is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PPTextView makes this cast throw ClassCastException.
    PPTextView title = (PPTextView) rootView;

    return new LayoutClubRegisterCardStepOneHeadingBinding((PPTextView) rootView, title);
  }
}
