/*
 * Binds the first card-registration step under a ConstraintLayout root: a RecyclerView card list,
 * a continue button and an included toolbar exposed as a ToolbarGenericNoCheckoutBinding. inflate
 * builds the tree and bind resolves card_list, continue_btn and toolbar in that order. bind
 * returns a binding only if all three exist and otherwise throws with the name of the first
 * missing one.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterCardStepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final PPButton continueBtn;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding toolbar;

  private FragmentRegisterCardStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardList, @NonNull PPButton continueBtn,
      @NonNull ToolbarGenericNoCheckoutBinding toolbar) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.continueBtn = continueBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterCardStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterCardStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout parameters here. The root is added to the
    // parent afterwards when attachToParent is true, so the binding wraps the layout root.
    View root = inflater.inflate(R.layout.fragment_register_card_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterCardStepOneBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, R.id.card_list);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      PPButton continueBtn = ViewBindings.findChildViewById(rootView, R.id.continue_btn);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is bound by its own bind, which checks the toolbar's children and may
      // throw after the card list and button were found.
      ToolbarGenericNoCheckoutBinding binding_toolbar = ToolbarGenericNoCheckoutBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentRegisterCardStepOneBinding((ConstraintLayout) rootView, cardList,
          continueBtn, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
