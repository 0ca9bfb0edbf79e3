/*
 * Holds typed references to the views of the personalized-message form, whose root is a
 * NestedScrollView. Both inflate overloads build the tree from
 * R.layout.layout_personalized_message and pass its root to bind. bind looks up the card, the
 * three ValidationEditText fields, the ValidationSpinner and the FormButton by id, and creates the
 * binding only when all six are found. After inflate or bind returns, callers read the public
 * final fields, which never change.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.FormButton;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only by bind, so every field of an existing instance refers to a found
 * view.
 */
public final class LayoutPersonalizedMessageBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardPersonalizedMsg;

  @NonNull
  public final ValidationEditText viewPersonalizedCustomMsg;

  @NonNull
  public final ValidationEditText viewPersonalizedFrom;

  @NonNull
  public final ValidationSpinner viewPersonalizedMsgsSpinner;

  @NonNull
  public final FormButton viewPersonalizedSaveContinue;

  @NonNull
  public final ValidationEditText viewPersonalizedTo;

  private LayoutPersonalizedMessageBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardPersonalizedMsg, @NonNull ValidationEditText viewPersonalizedCustomMsg,
      @NonNull ValidationEditText viewPersonalizedFrom,
      @NonNull ValidationSpinner viewPersonalizedMsgsSpinner,
      @NonNull FormButton viewPersonalizedSaveContinue,
      @NonNull ValidationEditText viewPersonalizedTo) {
    this.rootView = rootView;
    this.cardPersonalizedMsg = cardPersonalizedMsg;
    this.viewPersonalizedCustomMsg = viewPersonalizedCustomMsg;
    this.viewPersonalizedFrom = viewPersonalizedFrom;
    this.viewPersonalizedMsgsSpinner = viewPersonalizedMsgsSpinner;
    this.viewPersonalizedSaveContinue = viewPersonalizedSaveContinue;
    this.viewPersonalizedTo = viewPersonalizedTo;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalizedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalizedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build the root's layout
    // params; attaching is done separately below. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_personalized_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalizedMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // Each step writes its id before searching, so a break leaves id naming exactly the view that
    // was not found. For example, if view_personalized_from is absent, the card and custom-message
    // lookups have already passed and id holds R.id.view_personalized_from.
    missingId: {
      id = R.id.card_personalized_msg;
      CardView cardPersonalizedMsg = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_personalized_msg);
      if (cardPersonalizedMsg == null) {
        break missingId;
      }

      id = R.id.view_personalized_custom_msg;
      ValidationEditText viewPersonalizedCustomMsg = (ValidationEditText) ViewBindings.findChildViewById(rootView, R.id.view_personalized_custom_msg);
      if (viewPersonalizedCustomMsg == null) {
        break missingId;
      }

      id = R.id.view_personalized_from;
      ValidationEditText viewPersonalizedFrom = (ValidationEditText) ViewBindings.findChildViewById(rootView, R.id.view_personalized_from);
      if (viewPersonalizedFrom == null) {
        break missingId;
      }

      id = R.id.view_personalized_msgs_spinner;
      ValidationSpinner viewPersonalizedMsgsSpinner = (ValidationSpinner) ViewBindings.findChildViewById(rootView, R.id.view_personalized_msgs_spinner);
      if (viewPersonalizedMsgsSpinner == null) {
        break missingId;
      }

      id = R.id.view_personalized_save_continue;
      FormButton viewPersonalizedSaveContinue = (FormButton) ViewBindings.findChildViewById(rootView, R.id.view_personalized_save_continue);
      if (viewPersonalizedSaveContinue == null) {
        break missingId;
      }

      id = R.id.view_personalized_to;
      ValidationEditText viewPersonalizedTo = (ValidationEditText) ViewBindings.findChildViewById(rootView, R.id.view_personalized_to);
      if (viewPersonalizedTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a NestedScrollView.
      return new LayoutPersonalizedMessageBinding((NestedScrollView) rootView, cardPersonalizedMsg,
          viewPersonalizedCustomMsg, viewPersonalizedFrom, viewPersonalizedMsgsSpinner,
          viewPersonalizedSaveContinue, viewPersonalizedTo);
    }
    // Reached only through a break; getResourceName turns the int id into the package:type/name
    // text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
