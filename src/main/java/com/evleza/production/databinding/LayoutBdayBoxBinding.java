/*
 * Binds three views of a birthday box that inflate places directly into a parent supplied by the
 * caller. Unlike a binding with its own root, this one uses that parent as its root. There is no
 * overload without a parent, and bind searches whatever view it is given for the three ids,
 * throwing on the first that is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutBdayBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PPTextView signUpBirthdayContent;

  @NonNull
  public final PPTextView signUpBirthdayTitle;

  @NonNull
  public final View signUpBirthdayUnderline;

  private LayoutBdayBoxBinding(@NonNull View rootView,
      @NonNull PPTextView signUpBirthdayContent, @NonNull PPTextView signUpBirthdayTitle,
      @NonNull View signUpBirthdayUnderline) {
    this.rootView = rootView;
    this.signUpBirthdayContent = signUpBirthdayContent;
    this.signUpBirthdayTitle = signUpBirthdayTitle;
    this.signUpBirthdayUnderline = signUpBirthdayUnderline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated content to parent, so
   * bind(parent) then finds the new views beneath parent, and getRoot returns parent itself.
   */
  @NonNull
  public static LayoutBdayBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating so a null parent fails with the parameter named, rather than inside
    // the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_bday_box, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBdayBoxBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of the labeled block with id still holding that view's id. For
    // example, if the title resolves but sign_up_birthday_underline does not, the message names
    // the underline resource.
    missingId: {
      id = R.ViewIds.sign_up_birthday_content;
      PPTextView signUpBirthdayContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayContent == null) {
        break missingId;
      }

      id = R.ViewIds.sign_up_birthday_title;
      PPTextView signUpBirthdayTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayTitle == null) {
        break missingId;
      }

      id = R.ViewIds.sign_up_birthday_underline;
      View signUpBirthdayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (signUpBirthdayUnderline == null) {
        break missingId;
      }

      // The root is passed uncast, since it is whatever view the caller supplied and need not be
      // any particular layout class.
      return new LayoutBdayBoxBinding(rootView, signUpBirthdayContent, signUpBirthdayTitle,
          signUpBirthdayUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
