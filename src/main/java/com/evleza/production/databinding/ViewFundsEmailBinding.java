/*
 * Binds the email form, made of two validated text fields and a title inside a ConstraintLayout
 * root. inflate builds the tree from the layout resource and passes it to bind, which checks the
 * children in turn and puts them into a binding whose fields cannot be null.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPTextView;

public final class ViewFundsEmailBinding implements ViewBinding {
  /**
   * The same object that bind also stores in fundsEmailLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValidationEditText fundsEmailConfirmEdittext;

  @NonNull
  public final ValidationEditText fundsEmailEdittext;

  @NonNull
  public final ConstraintLayout fundsEmailLayout;

  @NonNull
  public final PPTextView fundsEmailTitle;

  private ViewFundsEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationEditText fundsEmailConfirmEdittext,
      @NonNull ValidationEditText fundsEmailEdittext, @NonNull ConstraintLayout fundsEmailLayout,
      @NonNull PPTextView fundsEmailTitle) {
    this.rootView = rootView;
    this.fundsEmailConfirmEdittext = fundsEmailConfirmEdittext;
    this.fundsEmailEdittext = fundsEmailEdittext;
    this.fundsEmailLayout = fundsEmailLayout;
    this.fundsEmailTitle = fundsEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundsEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the method calls addView on the parent itself, so parent must not
   * be null in that case.
   */
  @NonNull
  public static ViewFundsEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_funds_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of steps decides which error appears when several things are wrong with the root.
   */
  @NonNull
  public static ViewFundsEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The confirmation field is searched first, so if both email fields are missing, the message
      // names funds_email_confirm_edittext.
      id = R.id.funds_email_confirm_edittext;
      ValidationEditText fundsEmailConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsEmailConfirmEdittext == null) {
        break missingId;
      }

      id = R.id.funds_email_edittext;
      ValidationEditText fundsEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fundsEmailEdittext == null) {
        break missingId;
      }

      // The cast comes after the two field lookups: a root of another class whose children are
      // missing reports the missing id, and one whose children are present throws
      // ClassCastException here.
      ConstraintLayout fundsEmailLayout = (ConstraintLayout) rootView;

      id = R.id.funds_email_title;
      PPTextView fundsEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsEmailTitle == null) {
        break missingId;
      }

      return new ViewFundsEmailBinding((ConstraintLayout) rootView, fundsEmailConfirmEdittext,
          fundsEmailEdittext, fundsEmailLayout, fundsEmailTitle);
    }
    // The id kept from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
