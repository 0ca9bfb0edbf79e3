/*
 * Connects the cart screen layout to typed fields. inflate loads R.layout.activity_cart,
 * optionally adds it to a parent, and calls bind. bind resolves thirteen ids in a fixed sequence:
 * containers, a dropdown, empty-state widgets, the list, two visibility groups, the order view,
 * and two included layouts wrapped as nested bindings. Any missing id stops the sequence and
 * throws, so a returned binding always has every field set.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.DropDownView;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.modules.cart.views.CartPlaceOrderView;

import androidx.viewbinding.ViewBindings;

/**
 * Exposes each required cart view as a public final field; rootView stays private and is reachable
 * only through getRoot.
 */
public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cartClubLoyaltyFragment;

  @NonNull
  public final DropDownView cartDropdown;

  @NonNull
  public final PPButton cartEmptyButton;

  @NonNull
  public final PPTextView cartEmptyContent;

  /**
   * A ConstraintLayout Group helper: changing its visibility applies to every view it references,
   * so the empty state can be shown or hidden as a unit.
   */
  @NonNull
  public final Group cartEmptyGroup;

  @NonNull
  public final AppCompatImageView cartEmptyIcon;

  @NonNull
  public final PPTextView cartEmptyTitle;

  @NonNull
  public final RecyclerView cartList;

  /**
   * The counterpart Group for the non-empty state; the two groups are separate views, each with
   * its own id lookup.
   */
  @NonNull
  public final Group cartNotEmptyGroup;

  @NonNull
  public final FrameLayout cartOverFragment;

  @NonNull
  public final CartPlaceOrderView cartPlaceOrderView;

  /**
   * An included loader overlay, held as its own binding rather than as a View.
   */
  @NonNull
  public final LayoutGenericLoaderOverlayBinding cartProgress;

  @NonNull
  public final ToolbarCartBinding cartToolbar;

  /**
   * Private and called only from bind, so the fields are fixed at construction and never
   * reassigned.
   */
  private ActivityCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cartClubLoyaltyFragment, @NonNull DropDownView cartDropdown,
      @NonNull PPButton cartEmptyButton, @NonNull PPTextView cartEmptyContent,
      @NonNull Group cartEmptyGroup, @NonNull AppCompatImageView cartEmptyIcon,
      @NonNull PPTextView cartEmptyTitle, @NonNull RecyclerView cartList,
      @NonNull Group cartNotEmptyGroup, @NonNull FrameLayout cartOverFragment,
      @NonNull CartPlaceOrderView cartPlaceOrderView,
      @NonNull LayoutGenericLoaderOverlayBinding cartProgress,
      @NonNull ToolbarCartBinding cartToolbar) {
    this.rootView = rootView;
    this.cartClubLoyaltyFragment = cartClubLoyaltyFragment;
    this.cartDropdown = cartDropdown;
    this.cartEmptyButton = cartEmptyButton;
    this.cartEmptyContent = cartEmptyContent;
    this.cartEmptyGroup = cartEmptyGroup;
    this.cartEmptyIcon = cartEmptyIcon;
    this.cartEmptyTitle = cartEmptyTitle;
    this.cartList = cartList;
    this.cartNotEmptyGroup = cartNotEmptyGroup;
    this.cartOverFragment = cartOverFragment;
    this.cartPlaceOrderView = cartPlaceOrderView;
    this.cartProgress = cartProgress;
    this.cartToolbar = cartToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the explicit addView needs a
    // non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: any break skips the return and jumps to the exception code after the block.
    missingId: {
      id = R.id.cart_club_loyalty_fragment;
      FrameLayout cartClubLoyaltyFragment = ViewBindings.findChildViewById(rootView, id);
      if (cartClubLoyaltyFragment == null) {
        break missingId;
      }

      id = R.id.cart_dropdown;
      DropDownView cartDropdown = ViewBindings.findChildViewById(rootView, id);
      if (cartDropdown == null) {
        break missingId;
      }

      id = R.id.cart_empty_button;
      PPButton cartEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyButton == null) {
        break missingId;
      }

      id = R.id.cart_empty_content;
      PPTextView cartEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyContent == null) {
        break missingId;
      }

      id = R.id.cart_empty_group;
      // The lookup returns the Group helper itself, not the views it references.
      Group cartEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyGroup == null) {
        break missingId;
      }

      id = R.id.cart_empty_icon;
      AppCompatImageView cartEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyIcon == null) {
        break missingId;
      }

      id = R.id.cart_empty_title;
      PPTextView cartEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyTitle == null) {
        break missingId;
      }

      id = R.id.cart_list;
      RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = R.id.cart_not_empty_group;
      Group cartNotEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (cartNotEmptyGroup == null) {
        break missingId;
      }

      id = R.id.cart_over_fragment;
      FrameLayout cartOverFragment = ViewBindings.findChildViewById(rootView, id);
      if (cartOverFragment == null) {
        break missingId;
      }

      id = R.id.cart_place_order_view;
      CartPlaceOrderView cartPlaceOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cartPlaceOrderView == null) {
        break missingId;
      }

      id = R.id.cart_progress;
      // The included overlay's root is first checked for presence as a plain View, then wrapped
      // below.
      View cartProgress = ViewBindings.findChildViewById(rootView, id);
      if (cartProgress == null) {
        break missingId;
      }
      // Wrapping happens inside the block, so the overlay binding is only built once its root is
      // known to exist.
      LayoutGenericLoaderOverlayBinding binding_cartProgress = LayoutGenericLoaderOverlayBinding.bind(cartProgress);

      id = R.id.cart_toolbar;
      View cartToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cartToolbar == null) {
        break missingId;
      }
      // Same pattern as the overlay: the include root is found, then bound by its own binding
      // class.
      ToolbarCartBinding binding_cartToolbar = ToolbarCartBinding.bind(cartToolbar);

      // Both included layouts are passed as their bindings, not their root views; the cast
      // requires the layout root to be a ConstraintLayout.
      return new ActivityCartBinding((ConstraintLayout) rootView, cartClubLoyaltyFragment,
          cartDropdown, cartEmptyButton, cartEmptyContent, cartEmptyGroup, cartEmptyIcon,
          cartEmptyTitle, cartList, cartNotEmptyGroup, cartOverFragment, cartPlaceOrderView,
          binding_cartProgress, binding_cartToolbar);
    }
    // id reflects the first failed lookup. If both cart_list and cart_toolbar were missing, the
    // name would be cart_list, because it is checked eighth and cart_toolbar last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
