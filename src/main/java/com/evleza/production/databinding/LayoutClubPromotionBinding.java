/*
 * Binds the club promotion layout: a language spinner, a send-option radio group and an underline,
 * all inside a ConstraintLayout root that is also exposed as the container. The inflate overloads
 * inflate the layout and call bind. bind takes the container straight from the root and then looks
 * up the three children by id, throwing on the first one not found.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationRadioGroup;
import com.evleza.production.common.validation.ValidationSpinner;

import androidx.viewbinding.ViewBindings;

public final class LayoutClubPromotionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root, since the container id sits on the root view.
   */
  @NonNull
  public final ConstraintLayout signUpPromotionalContainer;

  @NonNull
  public final ValidationSpinner signUpPromotionalLanguage;

  @NonNull
  public final ValidationRadioGroup signUpPromotionalSend;

  @NonNull
  public final View signUpPromotionalUnderline2;

  /**
   * Private; bind passes the root twice, once as rootView and once as the container.
   */
  private LayoutClubPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout signUpPromotionalContainer,
      @NonNull ValidationSpinner signUpPromotionalLanguage,
      @NonNull ValidationRadioGroup signUpPromotionalSend,
      @NonNull View signUpPromotionalUnderline2) {
    this.rootView = rootView;
    this.signUpPromotionalContainer = signUpPromotionalContainer;
    this.signUpPromotionalLanguage = signUpPromotionalLanguage;
    this.signUpPromotionalSend = signUpPromotionalSend;
    this.signUpPromotionalUnderline2 = signUpPromotionalUnderline2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClubPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, inflate returns the inflated root, and the parent only shapes its
   * layout params. addView then attaches it on request and needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutClubPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_club_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubPromotionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Taken before any id is assigned, because the root needs no lookup; a root of another type
      // throws ClassCastException here.
      ConstraintLayout signUpPromotionalContainer = (ConstraintLayout) rootView;

      id = R.ViewIds.sign_up_promotional_language;
      ValidationSpinner signUpPromotionalLanguage = (ValidationSpinner) ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalLanguage == null) {
        break missingId;
      }

      id = R.ViewIds.sign_up_promotional_send;
      ValidationRadioGroup signUpPromotionalSend = (ValidationRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalSend == null) {
        break missingId;
      }

      id = R.ViewIds.sign_up_promotional_underline_2;
      // Accepted as any View type.
      View signUpPromotionalUnderline2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPromotionalUnderline2 == null) {
        break missingId;
      }

      return new LayoutClubPromotionBinding((ConstraintLayout) rootView,
          signUpPromotionalContainer, signUpPromotionalLanguage, signUpPromotionalSend,
          signUpPromotionalUnderline2);
    }
    // Example: if sign_up_promotional_send is absent, the spinner resolves and id holds
    // R.ViewIds.sign_up_promotional_send at the break, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
