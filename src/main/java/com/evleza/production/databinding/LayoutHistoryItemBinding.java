/*
 * Binds one row of the history list: a ConstraintLayout root holding six heading and value text
 * pairs plus a vertical guideline. inflate creates the row, optionally adds it to a parent, and
 * passes it to bind, which resolves the thirteen children one by one in declaration order. The
 * constructor runs only after every lookup succeeds, so a binding never holds a null field;
 * otherwise the first unresolved id is reported in a NullPointerException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutHistoryItemBinding implements ViewBinding {
  /**
   * The root is kept private; callers reach it through getRoot, for example to hand the row to a
   * list.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView actionHeading;

  @NonNull
  public final PPTextView actionValue;

  @NonNull
  public final PPTextView amountHeading;

  @NonNull
  public final PPTextView amountValue;

  @NonNull
  public final PPTextView availableHeading;

  @NonNull
  public final PPTextView availableValue;

  @NonNull
  public final PPTextView dateHeading;

  @NonNull
  public final PPTextView dateValue;

  @NonNull
  public final PPTextView earnedHeading;

  @NonNull
  public final PPTextView earnedValue;

  /**
   * The only child that is not a PPTextView; its type is checked by the cast in bind.
   */
  @NonNull
  public final Guideline guidelineVert;

  @NonNull
  public final PPTextView locationHeading;

  @NonNull
  public final PPTextView locationValue;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * checked for null.
   */
  private LayoutHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView actionHeading, @NonNull PPTextView actionValue,
      @NonNull PPTextView amountHeading, @NonNull PPTextView amountValue,
      @NonNull PPTextView availableHeading, @NonNull PPTextView availableValue,
      @NonNull PPTextView dateHeading, @NonNull PPTextView dateValue,
      @NonNull PPTextView earnedHeading, @NonNull PPTextView earnedValue,
      @NonNull Guideline guidelineVert, @NonNull PPTextView locationHeading,
      @NonNull PPTextView locationValue) {
    this.rootView = rootView;
    this.actionHeading = actionHeading;
    this.actionValue = actionValue;
    this.amountHeading = amountHeading;
    this.amountValue = amountValue;
    this.availableHeading = availableHeading;
    this.availableValue = availableValue;
    this.dateHeading = dateHeading;
    this.dateValue = dateValue;
    this.earnedHeading = earnedHeading;
    this.earnedValue = earnedValue;
    this.guidelineVert = guidelineVert;
    this.locationHeading = locationHeading;
    this.locationValue = locationValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the row itself comes back even when a parent is given; the parent
    // only shapes the layout parameters.
    View root = inflater.inflate(R.layout.layout_history_item, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in a fixed order and stop at the first failure. If amount_heading and date_value
    // were both absent, the third check breaks out, id still holds amount_heading, and date_value
    // is never looked up, so only amount_heading is named.
    missingId: {
      id = R.id.action_heading;
      // Each lookup searches the root's children; a matching view of another type throws
      // ClassCastException instead of reaching the null check.
      PPTextView actionHeading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionHeading == null) {
        break missingId;
      }

      id = R.id.action_value;
      PPTextView actionValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionValue == null) {
        break missingId;
      }

      id = R.id.amount_heading;
      PPTextView amountHeading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountHeading == null) {
        break missingId;
      }

      id = R.id.amount_value;
      PPTextView amountValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.available_heading;
      PPTextView availableHeading =
          (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (availableHeading == null) {
        break missingId;
      }

      id = R.id.available_value;
      PPTextView availableValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (availableValue == null) {
        break missingId;
      }

      id = R.id.date_heading;
      PPTextView dateHeading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateHeading == null) {
        break missingId;
      }

      id = R.id.date_value;
      PPTextView dateValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.earned_heading;
      PPTextView earnedHeading = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (earnedHeading == null) {
        break missingId;
      }

      id = R.id.earned_value;
      PPTextView earnedValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (earnedValue == null) {
        break missingId;
      }

      id = R.id.guideline_vert;
      // The guideline is cast to Guideline, so a plain view with this id fails with
      // ClassCastException.
      Guideline guidelineVert = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      id = R.id.location_heading;
      PPTextView locationHeading =
          (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationHeading == null) {
        break missingId;
      }

      id = R.id.location_value;
      PPTextView locationValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationValue == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new LayoutHistoryItemBinding((ConstraintLayout) rootView, actionHeading, actionValue,
          amountHeading, amountValue, availableHeading, availableValue, dateHeading, dateValue,
          earnedHeading, earnedValue, guidelineVert, locationHeading, locationValue);
    }
    // For example, a missing earned_value yields "Missing required view with ID:
    // com.evleza.production:id/earned_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
