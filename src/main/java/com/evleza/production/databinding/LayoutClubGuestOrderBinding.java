/*
 * Binds the guest view of a club order layout: a condition text, a divider, a greeting, an icon, a
 * join text and a register button under a ConstraintLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up six children by id in order, returning a filled
 * object or throwing NullPointerException for the first missing id. No state is shared beyond the
 * final view references.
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
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutClubGuestOrderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView clubCondition;

  /**
   * Typed only as View, so the divider's concrete class is not checked.
   */
  @NonNull
  public final View clubGuestDivider;

  @NonNull
  public final PPTextView clubGuestGreeting;

  @NonNull
  public final AppCompatImageView clubIcon;

  @NonNull
  public final PPTextView clubJoinBal;

  @NonNull
  public final PPButton register;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private LayoutClubGuestOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView clubCondition, @NonNull View clubGuestDivider,
      @NonNull PPTextView clubGuestGreeting, @NonNull AppCompatImageView clubIcon,
      @NonNull PPTextView clubJoinBal, @NonNull PPButton register) {
    this.rootView = rootView;
    this.clubCondition = clubCondition;
    this.clubGuestDivider = clubGuestDivider;
    this.clubGuestGreeting = clubGuestGreeting;
    this.clubIcon = clubIcon;
    this.clubJoinBal = clubJoinBal;
    this.register = register;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root has no parent; attaching it is left to the caller.
   */
  @NonNull
  public static LayoutClubGuestOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root, so bind receives
   * the right view. The parent is still used for layout params. The parent must be non-null
   * whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static LayoutClubGuestOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_guest_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubGuestOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every lookup writes its id before searching, so the id left in id on a break is the one that
    // was missing.
    missingId: {
      id = R.ViewIds.club_condition;
      PPTextView clubCondition = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubCondition == null) {
        break missingId;
      }

      id = R.ViewIds.club_guest_divider;
      View clubGuestDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubGuestDivider == null) {
        break missingId;
      }

      id = R.ViewIds.club_guest_greeting;
      PPTextView clubGuestGreeting = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubGuestGreeting == null) {
        break missingId;
      }

      id = R.ViewIds.club_icon;
      AppCompatImageView clubIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubIcon == null) {
        break missingId;
      }

      id = R.ViewIds.club_join_bal;
      PPTextView clubJoinBal = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubJoinBal == null) {
        break missingId;
      }

      id = R.ViewIds.register;
      // The cast to PPButton fails with ClassCastException if the view at this id is another type,
      // rather than being reported as missing.
      PPButton register = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a ConstraintLayout.
      return new LayoutClubGuestOrderBinding((ConstraintLayout) rootView, clubCondition,
          clubGuestDivider, clubGuestGreeting, clubIcon, clubJoinBal, register);
    }
    // Example: a layout without club_icon resolves club_condition, club_guest_divider and
    // club_guest_greeting, then breaks with id equal to R.ViewIds.club_icon. The thrown message
    // then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
