/*
 * Binds the calculator layout's thirteen child views to typed fields. The layout is inflated
 * straight into a parent the caller must supply, and that parent becomes the binding's root.
 * inflate adds the layout's content to the parent and then calls bind on that same parent, so
 * getRoot returns the caller's container rather than a view from the layout. bind also works on
 * any view that already holds these children. It checks the ids in alphabetical order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCalculatorViewBinding {
  /**
   * This is the container passed to inflate or bind, not a view declared in the layout, so it is
   * typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group calculateLayout;

  @NonNull
  public final ValidationEditText calculateNoOf;

  @NonNull
  public final PPButton calculateOkButton;

  @NonNull
  public final ValidationEditText calculateSlices;

  @NonNull
  public final ValidationEditText calculateTotalPizzas;

  @NonNull
  public final PPButton defaultCalculateButton;

  @NonNull
  public final PPTextView defaultDescription;

  @NonNull
  public final AppCompatImageView defaultImg;

  @NonNull
  public final Group defaultLayout;

  @NonNull
  public final PPTextView defaultTitle;

  @NonNull
  public final PPTextView doneCalculatorTitle;

  @NonNull
  public final Group doneLayout;

  @NonNull
  public final PPButton doneRecalculateButton;

  private ViewCalculatorViewBinding(@NonNull View rootView, @NonNull Group calculateLayout,
      @NonNull ValidationEditText calculateNoOf, @NonNull PPButton calculateOkButton,
      @NonNull ValidationEditText calculateSlices, @NonNull ValidationEditText calculateTotalPizzas,
      @NonNull PPButton defaultCalculateButton, @NonNull PPTextView defaultDescription,
      @NonNull AppCompatImageView defaultImg, @NonNull Group defaultLayout,
      @NonNull PPTextView defaultTitle, @NonNull PPTextView doneCalculatorTitle,
      @NonNull Group doneLayout, @NonNull PPButton doneRecalculateButton) {
    this.rootView = rootView;
    this.calculateLayout = calculateLayout;
    this.calculateNoOf = calculateNoOf;
    this.calculateOkButton = calculateOkButton;
    this.calculateSlices = calculateSlices;
    this.calculateTotalPizzas = calculateTotalPizzas;
    this.defaultCalculateButton = defaultCalculateButton;
    this.defaultDescription = defaultDescription;
    this.defaultImg = defaultImg;
    this.defaultLayout = defaultLayout;
    this.defaultTitle = defaultTitle;
    this.doneCalculatorTitle = doneCalculatorTitle;
    this.doneLayout = doneLayout;
    this.doneRecalculateButton = doneRecalculateButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalculatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once, with a NullPointerException whose
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. This is required, because bind on
    // the next line searches parent, not a separately returned view.
    inflater.inflate(R.layout.view_calculator_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCalculatorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names. If both calculate_layout and
      // done_layout are missing, the message names calculate_layout.
      id = R.id.calculate_layout;
      Group calculateLayout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (calculateLayout == null) {
        break missingId;
      }

      id = R.id.calculate_no_of;
      // A view that has this id but is not a ValidationEditText fails the cast with a
      // ClassCastException before the null check runs.
      ValidationEditText calculateNoOf = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (calculateNoOf == null) {
        break missingId;
      }

      id = R.id.calculate_ok_button;
      PPButton calculateOkButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (calculateOkButton == null) {
        break missingId;
      }

      id = R.id.calculate_slices;
      ValidationEditText calculateSlices = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (calculateSlices == null) {
        break missingId;
      }

      id = R.id.calculate_total_pizzas;
      ValidationEditText calculateTotalPizzas = (ValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (calculateTotalPizzas == null) {
        break missingId;
      }

      id = R.id.default_calculate_button;
      PPButton defaultCalculateButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (defaultCalculateButton == null) {
        break missingId;
      }

      id = R.id.default_description;
      PPTextView defaultDescription = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultDescription == null) {
        break missingId;
      }

      id = R.id.default_img;
      AppCompatImageView defaultImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultImg == null) {
        break missingId;
      }

      id = R.id.default_layout;
      // Group fields must resolve like any widget, because a missing Group stops the binding just
      // as a missing button does.
      Group defaultLayout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.default_title;
      PPTextView defaultTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultTitle == null) {
        break missingId;
      }

      id = R.id.done_calculator_title;
      PPTextView doneCalculatorTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (doneCalculatorTitle == null) {
        break missingId;
      }

      id = R.id.done_layout;
      Group doneLayout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.done_recalculate_button;
      PPButton doneRecalculateButton = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (doneRecalculateButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view, so every field of the new binding is
      // non-null.
      return new ViewCalculatorViewBinding(rootView, calculateLayout, calculateNoOf,
          calculateOkButton, calculateSlices, calculateTotalPizzas, defaultCalculateButton,
          defaultDescription, defaultImg, defaultLayout, defaultTitle, doneCalculatorTitle,
          doneLayout, doneRecalculateButton);
    }
    // After a break, id still holds the lookup that failed. getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
