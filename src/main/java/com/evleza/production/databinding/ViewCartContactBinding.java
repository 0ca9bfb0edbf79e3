/*
 * Binds the cart contact form layout's nineteen child views to typed fields. The fields come in
 * sets of an edit field, a title and a plain View line for email, ext, first, last and phone.
 * Alongside these sets are an error title, a guest Group, a form title and a vertical Guideline.
 * inflate requires a parent, adds the layout's content to it, and binds that parent, so getRoot
 * returns the caller's container. bind resolves every id in alphabetical order and throws a
 * NullPointerException for the first absent one, so a returned binding always has all nineteen
 * views.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartContactBinding {
  /**
   * This is the parent given to inflate or the view passed to bind, typed only as View, not a view
   * declared in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPEditText cartContactEmailEdit;

  /**
   * The line fields are typed only as View, so their lookups accept any view class with the
   * matching id.
   */
  @NonNull
  public final View cartContactEmailLine;

  @NonNull
  public final PPTextView cartContactEmailTitle;

  /**
   * cartContactErrorTitle is checked with the email set because its id name,
   * cart_contact_error_title, sorts between email_title and ext_edit.
   */
  @NonNull
  public final PPTextView cartContactErrorTitle;

  @NonNull
  public final PPEditText cartContactExtEdit;

  @NonNull
  public final View cartContactExtLine;

  @NonNull
  public final PPTextView cartContactExtTitle;

  @NonNull
  public final PPEditText cartContactFirstEdit;

  @NonNull
  public final View cartContactFirstLine;

  @NonNull
  public final PPTextView cartContactFirstTitle;

  /**
   * A Group is a ConstraintLayout helper that must still exist as a child with this id, or bind
   * fails.
   */
  @NonNull
  public final Group cartContactGuestGroup;

  @NonNull
  public final PPEditText cartContactLastEdit;

  @NonNull
  public final View cartContactLastLine;

  @NonNull
  public final PPTextView cartContactLastTitle;

  @NonNull
  public final PPEditText cartContactPhoneEdit;

  @NonNull
  public final View cartContactPhoneLine;

  @NonNull
  public final PPTextView cartContactPhoneTitle;

  @NonNull
  public final PPTextView cartContactTitle;

  /**
   * This Guideline must be present for bind to succeed, even though it is only a layout helper.
   */
  @NonNull
  public final Guideline guidelineVert;

  private ViewCartContactBinding(@NonNull View rootView,
      @NonNull PPEditText cartContactEmailEdit, @NonNull View cartContactEmailLine,
      @NonNull PPTextView cartContactEmailTitle, @NonNull PPTextView cartContactErrorTitle,
      @NonNull PPEditText cartContactExtEdit, @NonNull View cartContactExtLine,
      @NonNull PPTextView cartContactExtTitle, @NonNull PPEditText cartContactFirstEdit,
      @NonNull View cartContactFirstLine, @NonNull PPTextView cartContactFirstTitle,
      @NonNull Group cartContactGuestGroup, @NonNull PPEditText cartContactLastEdit,
      @NonNull View cartContactLastLine, @NonNull PPTextView cartContactLastTitle,
      @NonNull PPEditText cartContactPhoneEdit, @NonNull View cartContactPhoneLine,
      @NonNull PPTextView cartContactPhoneTitle, @NonNull PPTextView cartContactTitle,
      @NonNull Guideline guidelineVert) {
    this.rootView = rootView;
    this.cartContactEmailEdit = cartContactEmailEdit;
    this.cartContactEmailLine = cartContactEmailLine;
    this.cartContactEmailTitle = cartContactEmailTitle;
    this.cartContactErrorTitle = cartContactErrorTitle;
    this.cartContactExtEdit = cartContactExtEdit;
    this.cartContactExtLine = cartContactExtLine;
    this.cartContactExtTitle = cartContactExtTitle;
    this.cartContactFirstEdit = cartContactFirstEdit;
    this.cartContactFirstLine = cartContactFirstLine;
    this.cartContactFirstTitle = cartContactFirstTitle;
    this.cartContactGuestGroup = cartContactGuestGroup;
    this.cartContactLastEdit = cartContactLastEdit;
    this.cartContactLastLine = cartContactLastLine;
    this.cartContactLastTitle = cartContactLastTitle;
    this.cartContactPhoneEdit = cartContactPhoneEdit;
    this.cartContactPhoneLine = cartContactPhoneLine;
    this.cartContactPhoneTitle = cartContactPhoneTitle;
    this.cartContactTitle = cartContactTitle;
    this.guidelineVert = guidelineVert;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartContactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once, with a NullPointerException whose
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. This must happen first, because
    // bind on the next line looks for the children inside parent.
    inflater.inflate(R.layout.view_cart_contact, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. If both cart_contact_phone_edit and
      // cart_contact_title are missing, the message names cart_contact_phone_edit, because
      // phone_edit sorts before title.
      id = R.id.cart_contact_email_edit;
      // A view that has this id but is not a PPEditText fails the cast with a ClassCastException,
      // not the missing-id error.
      PPEditText cartContactEmailEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartContactEmailEdit == null) {
        break missingId;
      }

      id = R.id.cart_contact_email_line;
      // This lookup has no cast, so it can fail only through the null check below.
      View cartContactEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (cartContactEmailLine == null) {
        break missingId;
      }

      id = R.id.cart_contact_email_title;
      PPTextView cartContactEmailTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactEmailTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_error_title;
      PPTextView cartContactErrorTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactErrorTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_ext_edit;
      PPEditText cartContactExtEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartContactExtEdit == null) {
        break missingId;
      }

      id = R.id.cart_contact_ext_line;
      View cartContactExtLine = ViewBindings.findChildViewById(rootView, id);
      if (cartContactExtLine == null) {
        break missingId;
      }

      id = R.id.cart_contact_ext_title;
      PPTextView cartContactExtTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactExtTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_first_edit;
      PPEditText cartContactFirstEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartContactFirstEdit == null) {
        break missingId;
      }

      id = R.id.cart_contact_first_line;
      View cartContactFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (cartContactFirstLine == null) {
        break missingId;
      }

      id = R.id.cart_contact_first_title;
      PPTextView cartContactFirstTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactFirstTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_guest_group;
      // A view that has this id but is not a Group throws a ClassCastException here before the
      // null check runs.
      Group cartContactGuestGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (cartContactGuestGroup == null) {
        break missingId;
      }

      id = R.id.cart_contact_last_edit;
      PPEditText cartContactLastEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartContactLastEdit == null) {
        break missingId;
      }

      id = R.id.cart_contact_last_line;
      View cartContactLastLine = ViewBindings.findChildViewById(rootView, id);
      if (cartContactLastLine == null) {
        break missingId;
      }

      id = R.id.cart_contact_last_title;
      PPTextView cartContactLastTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactLastTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_phone_edit;
      PPEditText cartContactPhoneEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartContactPhoneEdit == null) {
        break missingId;
      }

      id = R.id.cart_contact_phone_line;
      View cartContactPhoneLine = ViewBindings.findChildViewById(rootView, id);
      if (cartContactPhoneLine == null) {
        break missingId;
      }

      id = R.id.cart_contact_phone_title;
      PPTextView cartContactPhoneTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactPhoneTitle == null) {
        break missingId;
      }

      id = R.id.cart_contact_title;
      PPTextView cartContactTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartContactTitle == null) {
        break missingId;
      }

      id = R.id.guideline_vert;
      // guideline_vert is looked up last because it sorts after every cart_contact_ id.
      Guideline guidelineVert = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have found a view, so every field of the new
      // binding is non-null.
      return new ViewCartContactBinding(rootView, cartContactEmailEdit, cartContactEmailLine,
          cartContactEmailTitle, cartContactErrorTitle, cartContactExtEdit, cartContactExtLine,
          cartContactExtTitle, cartContactFirstEdit, cartContactFirstLine, cartContactFirstTitle,
          cartContactGuestGroup, cartContactLastEdit, cartContactLastLine, cartContactLastTitle,
          cartContactPhoneEdit, cartContactPhoneLine, cartContactPhoneTitle, cartContactTitle,
          guidelineVert);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns it
    // into a name of the form package:id/cart_contact_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
