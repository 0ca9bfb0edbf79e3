/*
 * Binds a cart dropdown panel, rooted in a ConstraintLayout, to typed fields. It has three
 * PPTextViews, two PPButtons, a FrameLayout container, and the Barrier and Guideline that position
 * them. inflate creates the layout detached, optionally adds it to the given parent, and calls
 * bind on the new root. bind finds the eight children by id in a fixed order. It builds the
 * binding only when all are present, and otherwise throws a NullPointerException with the first
 * missing id's resource name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier sits at the outer edge of the views it references, so views constrained to it move
   * with the largest of them; it draws nothing itself.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final PPTextView cartDropdownContent;

  /**
   * A container whose own children are not looked up here; this binding holds only the container.
   */
  @NonNull
  public final FrameLayout cartDropdownFormContainer;

  @NonNull
  public final PPButton cartDropdownLeftAction;

  @NonNull
  public final PPTextView cartDropdownName;

  @NonNull
  public final PPButton cartDropdownRightAction;

  @NonNull
  public final PPTextView cartDropdownTitle;

  @NonNull
  public final Guideline guidelineVert;

  /**
   * Private, so an instance exists only once bind has found every child.
   */
  private ViewCartDropdownBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull PPTextView cartDropdownContent, @NonNull FrameLayout cartDropdownFormContainer,
      @NonNull PPButton cartDropdownLeftAction, @NonNull PPTextView cartDropdownName,
      @NonNull PPButton cartDropdownRightAction, @NonNull PPTextView cartDropdownTitle,
      @NonNull Guideline guidelineVert) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.cartDropdownContent = cartDropdownContent;
    this.cartDropdownFormContainer = cartDropdownFormContainer;
    this.cartDropdownLeftAction = cartDropdownLeftAction;
    this.cartDropdownName = cartDropdownName;
    this.cartDropdownRightAction = cartDropdownRightAction;
    this.cartDropdownTitle = cartDropdownTitle;
    this.guidelineVert = guidelineVert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, not the parent; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.view_cart_dropdown, parent, false);
    // Requires a non-null parent when true, because parent is dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartDropdownBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each miss breaks out with id still holding the missing view's id. For
    // example, if cart_dropdown_left_action is absent, the barrier, content and form container are
    // found, and the error names the left action.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_content;
      PPTextView cartDropdownContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownContent == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_form_container;
      FrameLayout cartDropdownFormContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownFormContainer == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_left_action;
      // A view with this id but not a PPButton throws ClassCastException here instead.
      PPButton cartDropdownLeftAction = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownLeftAction == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_name;
      PPTextView cartDropdownName = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownName == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_right_action;
      PPButton cartDropdownRightAction = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownRightAction == null) {
        break missingId;
      }
      id = R.id.cart_dropdown_title;
      PPTextView cartDropdownTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartDropdownTitle == null) {
        break missingId;
      }
      id = R.id.guideline_vert;
      Guideline guidelineVert = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root of another type throws
      // ClassCastException at this point.
      return new ViewCartDropdownBinding((ConstraintLayout) rootView, barrierBottom,
          cartDropdownContent, cartDropdownFormContainer, cartDropdownLeftAction, cartDropdownName,
          cartDropdownRightAction, cartDropdownTitle, guidelineVert);
    }
    // The message names only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
