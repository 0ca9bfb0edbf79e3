/*
 * Binds the view_order_special layout, a FrameLayout root with price rows, texts, an image, a card
 * and two nested sub-layouts, to typed fields. inflate creates the root and passes it to bind,
 * which fetches each child in a fixed order and stops at the first one absent. The two sub-layouts
 * are not stored as raw views. The views under special_all_cell and special_row_error_layout are
 * handed to ViewOrderSpecialAllBinding.bind and ViewPhotoNotAvailableBinding.bind, so their inner
 * fields are reached through specialAllCell and specialRowErrorLayout, and any gap inside them is
 * reported by those binders.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderSpecialBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutNewPrice;

  @NonNull
  public final LinearLayout linearLayoutPrice;

  /**
   * Nested binding over the special_all_cell view; its getRoot is that view, which must be a
   * LinearLayout for the nested bind's cast to succeed.
   */
  @NonNull
  public final ViewOrderSpecialAllBinding specialAllCell;

  @NonNull
  public final PPTextView specialCalories;

  @NonNull
  public final PPTextView specialDesc;

  @NonNull
  public final AppCompatImageView specialImage;

  @NonNull
  public final ConstraintLayout specialItem;

  @NonNull
  public final CardView specialMainItem;

  @NonNull
  public final PPTextView specialNewPrice;

  @NonNull
  public final PPTextView specialNewTag;

  @NonNull
  public final PPTextView specialPrice;

  @NonNull
  public final PPTextView specialPriceLabel;

  /**
   * Nested binding over special_row_error_layout; the view under that id must be a
   * ConstraintLayout, since ViewPhotoNotAvailableBinding.bind casts it.
   */
  @NonNull
  public final ViewPhotoNotAvailableBinding specialRowErrorLayout;

  @NonNull
  public final PPTextView specialSubTitle;

  @NonNull
  public final PPTextView specialTitle;

  private ViewOrderSpecialBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayoutNewPrice, @NonNull LinearLayout linearLayoutPrice,
      @NonNull ViewOrderSpecialAllBinding specialAllCell, @NonNull PPTextView specialCalories,
      @NonNull PPTextView specialDesc, @NonNull AppCompatImageView specialImage,
      @NonNull ConstraintLayout specialItem, @NonNull CardView specialMainItem,
      @NonNull PPTextView specialNewPrice, @NonNull PPTextView specialNewTag,
      @NonNull PPTextView specialPrice, @NonNull PPTextView specialPriceLabel,
      @NonNull ViewPhotoNotAvailableBinding specialRowErrorLayout,
      @NonNull PPTextView specialSubTitle, @NonNull PPTextView specialTitle) {
    this.rootView = rootView;
    this.linearLayoutNewPrice = linearLayoutNewPrice;
    this.linearLayoutPrice = linearLayoutPrice;
    this.specialAllCell = specialAllCell;
    this.specialCalories = specialCalories;
    this.specialDesc = specialDesc;
    this.specialImage = specialImage;
    this.specialItem = specialItem;
    this.specialMainItem = specialMainItem;
    this.specialNewPrice = specialNewPrice;
    this.specialNewTag = specialNewTag;
    this.specialPrice = specialPrice;
    this.specialPriceLabel = specialPriceLabel;
    this.specialRowErrorLayout = specialRowErrorLayout;
    this.specialSubTitle = specialSubTitle;
    this.specialTitle = specialTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent without adding
    // it; addView below is the only attach, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSpecialBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Lookups run in field order, and only the first missing id is named. For example, with both
    // special_desc and special_title gone, the message names special_desc, because special_title
    // is never reached.
    missingId: {
      id = R.id.linear_layout_new_price;
      LinearLayout linearLayoutNewPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNewPrice == null) {
        break missingId;
      }

      id = R.id.linear_layout_price;
      LinearLayout linearLayoutPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPrice == null) {
        break missingId;
      }

      id = R.id.special_all_cell;
      View specialAllCell = ViewBindings.findChildViewById(rootView, id);
      if (specialAllCell == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before special_calories is checked. A
      // missing special_all_img inside the cell therefore throws from ViewOrderSpecialAllBinding
      // with that inner id, even when later outer views are also absent.
      ViewOrderSpecialAllBinding binding_specialAllCell = ViewOrderSpecialAllBinding.bind(specialAllCell);

      id = R.id.special_calories;
      PPTextView specialCalories = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialCalories == null) {
        break missingId;
      }

      id = R.id.special_desc;
      PPTextView specialDesc = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialDesc == null) {
        break missingId;
      }

      id = R.id.special_image;
      AppCompatImageView specialImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (specialImage == null) {
        break missingId;
      }

      id = R.id.special_item;
      ConstraintLayout specialItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialItem == null) {
        break missingId;
      }

      id = R.id.special_main_item;
      CardView specialMainItem = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (specialMainItem == null) {
        break missingId;
      }

      id = R.id.special_new_price;
      PPTextView specialNewPrice = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialNewPrice == null) {
        break missingId;
      }

      id = R.id.special_new_tag;
      PPTextView specialNewTag = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialNewTag == null) {
        break missingId;
      }

      id = R.id.special_price;
      PPTextView specialPrice = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialPrice == null) {
        break missingId;
      }

      id = R.id.special_price_label;
      PPTextView specialPriceLabel = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialPriceLabel == null) {
        break missingId;
      }

      id = R.id.special_row_error_layout;
      View specialRowErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialRowErrorLayout == null) {
        break missingId;
      }
      // Same ordering for the photo fallback: a missing row_error_image or row_error_title throws
      // from ViewPhotoNotAvailableBinding.bind, so the id held here is never reported for it.
      ViewPhotoNotAvailableBinding binding_specialRowErrorLayout = ViewPhotoNotAvailableBinding.bind(specialRowErrorLayout);

      id = R.id.special_sub_title;
      PPTextView specialSubTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialSubTitle == null) {
        break missingId;
      }

      id = R.id.special_title;
      PPTextView specialTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups and both nested binds succeed; the root cast throws
      // ClassCastException if the view passed to bind is not a FrameLayout.
      return new ViewOrderSpecialBinding((FrameLayout) rootView, linearLayoutNewPrice,
          linearLayoutPrice, binding_specialAllCell, specialCalories, specialDesc, specialImage,
          specialItem, specialMainItem, specialNewPrice, specialNewTag, specialPrice,
          specialPriceLabel, binding_specialRowErrorLayout, specialSubTitle, specialTitle);
    }
    // For example, "Missing required view with ID: com.evleza.production:id/special_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
