/*
 * Binds the express order card. Its root is a CardView, and bind resolves the deals action and
 * distance texts, an inner item layout, a separator, two guidelines and two header texts. The
 * inflate overloads inflate R.layout.fragment_order_express and go through bind, which checks the
 * eight ids in declaration order and throws on the first one missing. The guidelines are required
 * like the other views, so removing one from the layout makes bind fail.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentOrderExpressBinding implements ViewBinding {
  /**
   * CardView returned by getRoot; the fields below are all found among its descendants.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PPTextView expressDealsAction;

  @NonNull
  public final PPTextView expressDistance;

  @NonNull
  public final ConstraintLayout expressItem;

  /**
   * Plain View type: any view class carrying express_separator is accepted.
   */
  @NonNull
  public final View expressSeparator;

  /**
   * Guidelines draw nothing, yet bind still requires both guidelines to be present.
   */
  @NonNull
  public final Guideline guidelineHoriz;

  @NonNull
  public final Guideline guidelineVert;

  @NonNull
  public final PPTextView headerFirst;

  @NonNull
  public final PPTextView headerSecond;

  private FragmentOrderExpressBinding(@NonNull CardView rootView,
      @NonNull PPTextView expressDealsAction, @NonNull PPTextView expressDistance,
      @NonNull ConstraintLayout expressItem, @NonNull View expressSeparator,
      @NonNull Guideline guidelineHoriz, @NonNull Guideline guidelineVert,
      @NonNull PPTextView headerFirst, @NonNull PPTextView headerSecond) {
    this.rootView = rootView;
    this.expressDealsAction = expressDealsAction;
    this.expressDistance = expressDistance;
    this.expressItem = expressItem;
    this.expressSeparator = expressSeparator;
    this.guidelineHoriz = guidelineHoriz;
    this.guidelineVert = guidelineVert;
    this.headerFirst = headerFirst;
    this.headerSecond = headerSecond;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root itself; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_order_express, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderExpressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.express_deals_action;
      PPTextView expressDealsAction = ViewBindings.findChildViewById(rootView, id);
      if (expressDealsAction == null) {
        break missingId;
      }

      id = R.id.express_distance;
      PPTextView expressDistance = ViewBindings.findChildViewById(rootView, id);
      if (expressDistance == null) {
        break missingId;
      }

      id = R.id.express_item;
      ConstraintLayout expressItem = ViewBindings.findChildViewById(rootView, id);
      if (expressItem == null) {
        break missingId;
      }

      id = R.id.express_separator;
      View expressSeparator = ViewBindings.findChildViewById(rootView, id);
      if (expressSeparator == null) {
        break missingId;
      }

      id = R.id.guideline_horiz;
      // The assignment casts the result, so a view with id guideline_horiz that is not a Guideline
      // throws ClassCastException.
      Guideline guidelineHoriz = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHoriz == null) {
        break missingId;
      }

      id = R.id.guideline_vert;
      Guideline guidelineVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      id = R.id.header_first;
      PPTextView headerFirst = ViewBindings.findChildViewById(rootView, id);
      if (headerFirst == null) {
        break missingId;
      }

      id = R.id.header_second;
      PPTextView headerSecond = ViewBindings.findChildViewById(rootView, id);
      if (headerSecond == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the CardView cast fails for any other
      // root type.
      return new FragmentOrderExpressBinding((CardView) rootView, expressDealsAction,
          expressDistance, expressItem, expressSeparator, guidelineHoriz, guidelineVert,
          headerFirst, headerSecond);
    }
    // Example: if header_first and header_second are both missing, id holds header_first, since it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
