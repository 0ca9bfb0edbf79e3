/*
 * Binds a menu made of two included add-payment items. bind finds the views with ids
 * add_credit_card and add_meal_card and wraps each in its own ViewAddPaymentItemBinding. The two
 * fields therefore share one type but point at separate subtrees. The inflate overloads load
 * R.layout.fragment_payment_add_menu and end in bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentAddMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, not a view; bind builds it from the add_credit_card subtree.
   */
  @NonNull
  public final ViewAddPaymentItemBinding addCreditCard;

  @NonNull
  public final ViewAddPaymentItemBinding addMealCard;

  private FragmentPaymentAddMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAddPaymentItemBinding addCreditCard,
      @NonNull ViewAddPaymentItemBinding addMealCard) {
    this.rootView = rootView;
    this.addCreditCard = addCreditCard;
    this.addMealCard = addMealCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentAddMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_add_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentAddMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.add_credit_card;
      View addCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCard == null) {
        break missingId;
      }
      // Runs before add_meal_card is looked up, so an exception from this nested bind surfaces
      // before that lookup.
      ViewAddPaymentItemBinding binding_addCreditCard = ViewAddPaymentItemBinding.bind(addCreditCard);

      id = R.id.add_meal_card;
      View addMealCard = ViewBindings.findChildViewById(rootView, id);
      if (addMealCard == null) {
        break missingId;
      }
      // A separate call yields a second binding, distinct from the one for add_credit_card.
      ViewAddPaymentItemBinding binding_addMealCard = ViewAddPaymentItemBinding.bind(addMealCard);

      // The root is cast to ConstraintLayout only after both items are bound.
      return new FragmentPaymentAddMenuBinding((ConstraintLayout) rootView, binding_addCreditCard,
          binding_addMealCard);
    }
    // id names whichever of the two include ids was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
