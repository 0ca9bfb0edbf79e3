/*
 * Binds the cart's special-instructions section, an editable text field with a title and a line
 * view. inflate adds the views directly into a caller-supplied parent, which becomes the binding's
 * root. bind checks the edit field, then the line, then the title, and throws a
 * NullPointerException naming the first one that is missing, so all three fields are non-null once
 * it returns.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartSpecialInstructionsBinding {
  /**
   * Holds the parent passed to inflate or whatever view was given to bind, so it need not be the
   * layout's own top-level view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPEditText cartSpecialInstructionsEdit;

  @NonNull
  public final View cartSpecialInstructionsLine;

  @NonNull
  public final PPTextView cartSpecialInstructionsTitle;

  private ViewCartSpecialInstructionsBinding(@NonNull View rootView,
      @NonNull PPEditText cartSpecialInstructionsEdit, @NonNull View cartSpecialInstructionsLine,
      @NonNull PPTextView cartSpecialInstructionsTitle) {
    this.rootView = rootView;
    this.cartSpecialInstructionsEdit = cartSpecialInstructionsEdit;
    this.cartSpecialInstructionsLine = cartSpecialInstructionsLine;
    this.cartSpecialInstructionsTitle = cartSpecialInstructionsTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartSpecialInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is passed as root, the inflated views are attached to it immediately, and
    // bind searches the parent rather than a separate root.
    inflater.inflate(R.layout.view_cart_special_instructions, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartSpecialInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart_special_instructions_edit;
      PPEditText cartSpecialInstructionsEdit = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (cartSpecialInstructionsEdit == null) {
        break missingId;
      }

      id = R.id.cart_special_instructions_line;
      // For the line only presence is checked, not type, since it is kept as a plain View.
      View cartSpecialInstructionsLine = ViewBindings.findChildViewById(rootView, id);
      if (cartSpecialInstructionsLine == null) {
        break missingId;
      }

      id = R.id.cart_special_instructions_title;
      PPTextView cartSpecialInstructionsTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartSpecialInstructionsTitle == null) {
        break missingId;
      }

      // No cast is made on rootView here, unlike the row bindings, so any view containing these
      // three ids is accepted.
      return new ViewCartSpecialInstructionsBinding(rootView, cartSpecialInstructionsEdit,
          cartSpecialInstructionsLine, cartSpecialInstructionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
