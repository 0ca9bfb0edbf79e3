/*
 * Gives typed access to the member club order layout: user name, number and description texts, an
 * icon, two grouped value sections and a PizzaPieChartView under a ConstraintLayout root. Callers
 * inflate through either inflate overload, which passes the root to bind. bind resolves eleven
 * children in a fixed order. It returns a complete object only when every child exists, and
 * otherwise throws a NullPointerException naming the first absent id.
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
import com.evleza.production.common.views.PizzaPieChartView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders; the fields point at views inside the inflated hierarchy and are
 * never reassigned.
 */
public final class LayoutClubOrderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView availDesc;

  /**
   * A nested ConstraintLayout found by id, so its own children such as avail_desc and avail_val
   * are separate fields rather than reached through it.
   */
  @NonNull
  public final ConstraintLayout availGroup;

  @NonNull
  public final PPTextView availVal;

  @NonNull
  public final PPTextView clubDescr;

  @NonNull
  public final AppCompatImageView clubIcon;

  @NonNull
  public final PPTextView clubNumber;

  @NonNull
  public final PPTextView clubUserName;

  @NonNull
  public final ConstraintLayout earnedGroup;

  @NonNull
  public final PPTextView earnedTitle;

  @NonNull
  public final PPTextView earnedVal;

  @NonNull
  public final PizzaPieChartView pizzaChart;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private LayoutClubOrderBinding(@NonNull ConstraintLayout rootView, @NonNull PPTextView availDesc,
      @NonNull ConstraintLayout availGroup, @NonNull PPTextView availVal,
      @NonNull PPTextView clubDescr, @NonNull AppCompatImageView clubIcon,
      @NonNull PPTextView clubNumber, @NonNull PPTextView clubUserName,
      @NonNull ConstraintLayout earnedGroup, @NonNull PPTextView earnedTitle,
      @NonNull PPTextView earnedVal, @NonNull PizzaPieChartView pizzaChart) {
    this.rootView = rootView;
    this.availDesc = availDesc;
    this.availGroup = availGroup;
    this.availVal = availVal;
    this.clubDescr = clubDescr;
    this.clubIcon = clubIcon;
    this.clubNumber = clubNumber;
    this.clubUserName = clubUserName;
    this.earnedGroup = earnedGroup;
    this.earnedTitle = earnedTitle;
    this.earnedVal = earnedVal;
    this.pizzaChart = pizzaChart;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached.
   */
  @NonNull
  public static LayoutClubOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflate returns the layout root, which bind needs.
   * Attaching is then done with addView when asked. A null parent combined with attachToParent
   * true makes addView throw NullPointerException.
   */
  @NonNull
  public static LayoutClubOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The break target: any failed lookup jumps past the constructor call to the error path with
    // id set to that lookup's id.
    missingId: {
      id = R.ViewIds.avail_desc;
      PPTextView availDesc = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (availDesc == null) {
        break missingId;
      }

      id = R.ViewIds.avail_group;
      // Found by searching under the root, so this group must be a descendant of the root and not
      // the root itself.
      ConstraintLayout availGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (availGroup == null) {
        break missingId;
      }

      id = R.ViewIds.avail_val;
      PPTextView availVal = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (availVal == null) {
        break missingId;
      }

      id = R.ViewIds.club_descr;
      PPTextView clubDescr = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubDescr == null) {
        break missingId;
      }

      id = R.ViewIds.club_icon;
      AppCompatImageView clubIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubIcon == null) {
        break missingId;
      }

      id = R.ViewIds.club_number;
      PPTextView clubNumber = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubNumber == null) {
        break missingId;
      }

      id = R.ViewIds.club_user_name;
      PPTextView clubUserName = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubUserName == null) {
        break missingId;
      }

      id = R.ViewIds.earned_group;
      ConstraintLayout earnedGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (earnedGroup == null) {
        break missingId;
      }

      id = R.ViewIds.earned_title;
      PPTextView earnedTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (earnedTitle == null) {
        break missingId;
      }

      id = R.ViewIds.earned_val;
      PPTextView earnedVal = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (earnedVal == null) {
        break missingId;
      }

      id = R.ViewIds.pizza_chart;
      // The last lookup; a null here means every earlier child was present.
      PizzaPieChartView pizzaChart = (PizzaPieChartView) ViewBindings.findChildViewById(rootView, id);
      if (pizzaChart == null) {
        break missingId;
      }

      // Order of arguments matches the constructor parameters one for one; the root is cast to
      // ConstraintLayout and fails with ClassCastException if it is not one.
      return new LayoutClubOrderBinding((ConstraintLayout) rootView, availDesc, availGroup, availVal,
          clubDescr, clubIcon, clubNumber, clubUserName, earnedGroup, earnedTitle, earnedVal,
          pizzaChart);
    }
    // Example: with earned_group missing, the seven earlier lookups succeed and id equals
    // R.ViewIds.earned_group at the break. The message names that id, and earned_title, earned_val
    // and pizza_chart are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
