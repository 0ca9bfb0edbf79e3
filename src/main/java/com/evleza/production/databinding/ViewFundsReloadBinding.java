/*
 * Binds the auto-reload form: three validation spinners, a threshold block made of a button,
 * title, rule text, error text, a constraint Group and a divider, and a title. inflate creates the
 * tree, and bind takes the root itself as the form layout and then looks up ten required children
 * in a fixed order. The binding only holds the references; which threshold views show is left to
 * the code that uses the fields, for example through the Group.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

public final class ViewFundsReloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as fundsReloadLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValidationSpinner fundsAmountSpinner;

  @NonNull
  public final ValidationSpinner fundsFreqSpinner;

  /**
   * Filled from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout fundsReloadLayout;

  @NonNull
  public final PPTextView fundsReloadTitle;

  @NonNull
  public final PPTextView fundsThresholdAmtError;

  /**
   * Despite its name, this field is typed as PPButton, so only that class's methods can be used on
   * it without a cast.
   */
  @NonNull
  public final PPButton fundsThresholdAmtSpinner;

  @NonNull
  public final PPTextView fundsThresholdAmtSpinnerRule;

  @NonNull
  public final PPTextView fundsThresholdAmtTitle;

  @NonNull
  public final ValidationSpinner fundsTypeSpinner;

  /**
   * A ConstraintLayout Group; changing its visibility changes the visibility of the views it
   * references, so a caller can show or hide the threshold views together.
   */
  @NonNull
  public final Group groupThreshold;

  /**
   * Kept as a plain View, since only the base type is needed to look it up and hold it.
   */
  @NonNull
  public final View lineThreshold;

  /**
   * Private, so instances come only from bind after all null checks have passed.
   */
  private ViewFundsReloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationSpinner fundsAmountSpinner, @NonNull ValidationSpinner fundsFreqSpinner,
      @NonNull ConstraintLayout fundsReloadLayout, @NonNull PPTextView fundsReloadTitle,
      @NonNull PPTextView fundsThresholdAmtError, @NonNull PPButton fundsThresholdAmtSpinner,
      @NonNull PPTextView fundsThresholdAmtSpinnerRule,
      @NonNull PPTextView fundsThresholdAmtTitle, @NonNull ValidationSpinner fundsTypeSpinner,
      @NonNull Group groupThreshold, @NonNull View lineThreshold) {
    this.rootView = rootView;
    this.fundsAmountSpinner = fundsAmountSpinner;
    this.fundsFreqSpinner = fundsFreqSpinner;
    this.fundsReloadLayout = fundsReloadLayout;
    this.fundsReloadTitle = fundsReloadTitle;
    this.fundsThresholdAmtError = fundsThresholdAmtError;
    this.fundsThresholdAmtSpinner = fundsThresholdAmtSpinner;
    this.fundsThresholdAmtSpinnerRule = fundsThresholdAmtSpinnerRule;
    this.fundsThresholdAmtTitle = fundsThresholdAmtTitle;
    this.fundsTypeSpinner = fundsTypeSpinner;
    this.groupThreshold = groupThreshold;
    this.lineThreshold = lineThreshold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundsReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then calls parent.addView when attachToParent is true; in that
   * case parent must be non-null.
   */
  @NonNull
  public static ViewFundsReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_funds_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the root's descendants, and the first one missing stops the lookups.
   */
  @NonNull
  public static ViewFundsReloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.funds_amount_spinner;
      ValidationSpinner fundsAmountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundsAmountSpinner == null) {
        break missingId;
      }

      id = R.id.funds_freq_spinner;
      ValidationSpinner fundsFreqSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundsFreqSpinner == null) {
        break missingId;
      }

      // The cast happens after the two spinners are found, so a root of the wrong class fails here
      // only if both exist.
      ConstraintLayout fundsReloadLayout = (ConstraintLayout) rootView;

      id = R.id.funds_reload_title;
      PPTextView fundsReloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsReloadTitle == null) {
        break missingId;
      }

      id = R.id.funds_threshold_amt_error;
      PPTextView fundsThresholdAmtError = ViewBindings.findChildViewById(rootView, id);
      if (fundsThresholdAmtError == null) {
        break missingId;
      }

      // The id is named like a spinner, but the lookup assigns the result to a PPButton; a view of
      // another class under this id throws ClassCastException.
      id = R.id.funds_threshold_amt_spinner;
      PPButton fundsThresholdAmtSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundsThresholdAmtSpinner == null) {
        break missingId;
      }

      id = R.id.funds_threshold_amt_spinner_rule;
      PPTextView fundsThresholdAmtSpinnerRule = ViewBindings.findChildViewById(rootView, id);
      if (fundsThresholdAmtSpinnerRule == null) {
        break missingId;
      }

      id = R.id.funds_threshold_amt_title;
      PPTextView fundsThresholdAmtTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsThresholdAmtTitle == null) {
        break missingId;
      }

      id = R.id.funds_type_spinner;
      ValidationSpinner fundsTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundsTypeSpinner == null) {
        break missingId;
      }

      // This id is camelCase while the others use underscores; the lookup still matches it exactly
      // as written.
      id = R.id.groupThreshold;
      Group groupThreshold = ViewBindings.findChildViewById(rootView, id);
      if (groupThreshold == null) {
        break missingId;
      }

      // The divider is checked last, so a missing divider is reported only when every other child
      // is present.
      id = R.id.line_threshold;
      View lineThreshold = ViewBindings.findChildViewById(rootView, id);
      if (lineThreshold == null) {
        break missingId;
      }

      // fundsReloadLayout and the root argument refer to the same view.
      return new ViewFundsReloadBinding((ConstraintLayout) rootView, fundsAmountSpinner,
          fundsFreqSpinner, fundsReloadLayout, fundsReloadTitle, fundsThresholdAmtError,
          fundsThresholdAmtSpinner, fundsThresholdAmtSpinnerRule, fundsThresholdAmtTitle,
          fundsTypeSpinner, groupThreshold, lineThreshold);
    }
    // For example, if funds_freq_spinner is missing, id was last set to that id, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
