/*
 * Binds the cart delivery section to typed fields for three Spinners, their underline views, a
 * divider, a ConstraintLayout Group and a PPTextView title. The layout's views are inflated
 * straight into a caller-supplied parent. inflate adds those views to the parent and then calls
 * bind on the parent itself, so the parent becomes the binding's root. bind looks up the nine
 * children by id in a fixed order and builds the binding only if every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ViewCartDeliveryBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent group, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Spinner cartDeliveryDate;

  @NonNull
  public final View cartDeliveryDateUnderline;

  @NonNull
  public final View cartDeliveryDivider;

  @NonNull
  public final Spinner cartDeliveryDropdown;

  @NonNull
  public final View cartDeliveryDropdownUnderline;

  /**
   * Setting this Group's visibility applies it to every view the Group references, so those views
   * are shown or hidden together.
   */
  @NonNull
  public final Group cartDeliveryFutureGroup;

  @NonNull
  public final Spinner cartDeliveryTime;

  @NonNull
  public final View cartDeliveryTimeUnderline;

  @NonNull
  public final PPTextView cartDeliveryTitle;

  /**
   * Private, so bind is the only way to build an instance, and every field comes from a lookup
   * that succeeded.
   */
  private ViewCartDeliveryBinding(@NonNull View rootView, @NonNull Spinner cartDeliveryDate,
      @NonNull View cartDeliveryDateUnderline, @NonNull View cartDeliveryDivider,
      @NonNull Spinner cartDeliveryDropdown, @NonNull View cartDeliveryDropdownUnderline,
      @NonNull Group cartDeliveryFutureGroup, @NonNull Spinner cartDeliveryTime,
      @NonNull View cartDeliveryTimeUnderline, @NonNull PPTextView cartDeliveryTitle) {
    this.rootView = rootView;
    this.cartDeliveryDate = cartDeliveryDate;
    this.cartDeliveryDateUnderline = cartDeliveryDateUnderline;
    this.cartDeliveryDivider = cartDeliveryDivider;
    this.cartDeliveryDropdown = cartDeliveryDropdown;
    this.cartDeliveryDropdownUnderline = cartDeliveryDropdownUnderline;
    this.cartDeliveryFutureGroup = cartDeliveryFutureGroup;
    this.cartDeliveryTime = cartDeliveryTime;
    this.cartDeliveryTimeUnderline = cartDeliveryTimeUnderline;
    this.cartDeliveryTitle = cartDeliveryTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because this layout has no root of its own and needs a parent; a null parent
    // fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The returned view is ignored because binding works on parent.
    inflater.inflate(R.layout.view_cart_delivery, parent);
    return ViewCartDeliveryBinding.bind(parent);
  }

  @NonNull
  public static ViewCartDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id being searched for.
    // For example, if the divider is absent, the date and its underline are found, id is set to
    // cart_delivery_divider, and the error names the divider.
    missingId: {
      id = R.id.cart_delivery_date;
      // The cast follows the lookup, so a view with this id but of another type throws
      // ClassCastException instead of the missing-view error.
      Spinner cartDeliveryDate = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryDate == null) {
        break missingId;
      }
      id = R.id.cart_delivery_date_underline;
      View cartDeliveryDateUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryDateUnderline == null) {
        break missingId;
      }
      id = R.id.cart_delivery_divider;
      View cartDeliveryDivider = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryDivider == null) {
        break missingId;
      }
      id = R.id.cart_delivery_dropdown;
      Spinner cartDeliveryDropdown = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryDropdown == null) {
        break missingId;
      }
      id = R.id.cart_delivery_dropdown_underline;
      View cartDeliveryDropdownUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryDropdownUnderline == null) {
        break missingId;
      }
      id = R.id.cart_delivery_future_group;
      Group cartDeliveryFutureGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryFutureGroup == null) {
        break missingId;
      }
      id = R.id.cart_delivery_time;
      Spinner cartDeliveryTime = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryTime == null) {
        break missingId;
      }
      id = R.id.cart_delivery_time_underline;
      View cartDeliveryTimeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryTimeUnderline == null) {
        break missingId;
      }
      id = R.id.cart_delivery_title;
      PPTextView cartDeliveryTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryTitle == null) {
        break missingId;
      }

      return new ViewCartDeliveryBinding(rootView, cartDeliveryDate, cartDeliveryDateUnderline,
          cartDeliveryDivider, cartDeliveryDropdown, cartDeliveryDropdownUnderline,
          cartDeliveryFutureGroup, cartDeliveryTime, cartDeliveryTimeUnderline, cartDeliveryTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
