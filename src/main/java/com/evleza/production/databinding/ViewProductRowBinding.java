/*
 * Binds the view_product_row layout to typed fields, including a nested binding for the
 * product_row_error_layout child. inflate puts the layout's views into the caller's parent and
 * binds from that parent, while bind can also be called on any root that already holds these IDs.
 * bind resolves each required ID in a fixed order under the root. For the error layout, it passes
 * the found view to ViewPhotoNotAvailableBinding.bind and keeps the result. Final fields are
 * filled only when every lookup passes, and the first absent ID is reported in a
 * NullPointerException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.QuantitySelectorView;
import com.evleza.production.modules.config.views.SideSelectorView;

import androidx.viewbinding.ViewBindings;

public final class ViewProductRowBinding {
  /**
   * The root given to bind. After inflate this is the caller's parent, so getRoot returns that
   * container rather than a view defined in view_product_row.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPTextView productRowBadge;

  @NonNull
  public final PPTextView productRowBadgeText;

  @NonNull
  public final RecyclerView productRowBadges;

  @NonNull
  public final ConstraintLayout productRowCell;

  @NonNull
  public final PPTextView productRowContent;

  /**
   * Holds a binding, not a view. The error layout's root and children are reached through this
   * object's own members.
   */
  @NonNull
  public final ViewPhotoNotAvailableBinding productRowErrorLayout;

  @NonNull
  public final RelativeLayout productRowExtraSection;

  @NonNull
  public final AppCompatImageView productRowImage;

  @NonNull
  public final PPTextView productRowIngredients;

  /**
   * Plain View with no cast, so any view type under this ID is accepted.
   */
  @NonNull
  public final View productRowIngredientsSeparator;

  @NonNull
  public final ConstraintLayout productRowInnerCell;

  @NonNull
  public final RecyclerView productRowMultioption;

  @NonNull
  public final PPTextView productRowPriceCal;

  @NonNull
  public final QuantitySelectorView productRowQty;

  @NonNull
  public final AppCompatImageView productRowSelected;

  @NonNull
  public final SideSelectorView productRowSide;

  @NonNull
  public final PPTextView productRowStarting;

  @NonNull
  public final PPTextView productRowTitle;

  @NonNull
  public final AppCompatCheckBox productsRowCheck;

  @NonNull
  public final PPTextView productsRowSuggestionAdd;

  /**
   * Private, so only bind creates instances, and only after every argument was found. References
   * are stored as given.
   */
  private ViewProductRowBinding(@NonNull View rootView, @NonNull PPTextView productRowBadge,
      @NonNull PPTextView productRowBadgeText, @NonNull RecyclerView productRowBadges,
      @NonNull ConstraintLayout productRowCell, @NonNull PPTextView productRowContent,
      @NonNull ViewPhotoNotAvailableBinding productRowErrorLayout,
      @NonNull RelativeLayout productRowExtraSection, @NonNull AppCompatImageView productRowImage,
      @NonNull PPTextView productRowIngredients, @NonNull View productRowIngredientsSeparator,
      @NonNull ConstraintLayout productRowInnerCell, @NonNull RecyclerView productRowMultioption,
      @NonNull PPTextView productRowPriceCal, @NonNull QuantitySelectorView productRowQty,
      @NonNull AppCompatImageView productRowSelected, @NonNull SideSelectorView productRowSide,
      @NonNull PPTextView productRowStarting, @NonNull PPTextView productRowTitle,
      @NonNull AppCompatCheckBox productsRowCheck,
      @NonNull PPTextView productsRowSuggestionAdd) {
    this.rootView = rootView;
    this.productRowBadge = productRowBadge;
    this.productRowBadgeText = productRowBadgeText;
    this.productRowBadges = productRowBadges;
    this.productRowCell = productRowCell;
    this.productRowContent = productRowContent;
    this.productRowErrorLayout = productRowErrorLayout;
    this.productRowExtraSection = productRowExtraSection;
    this.productRowImage = productRowImage;
    this.productRowIngredients = productRowIngredients;
    this.productRowIngredientsSeparator = productRowIngredientsSeparator;
    this.productRowInnerCell = productRowInnerCell;
    this.productRowMultioption = productRowMultioption;
    this.productRowPriceCal = productRowPriceCal;
    this.productRowQty = productRowQty;
    this.productRowSelected = productRowSelected;
    this.productRowSide = productRowSide;
    this.productRowStarting = productRowStarting;
    this.productRowTitle = productRowTitle;
    this.productsRowCheck = productsRowCheck;
    this.productsRowSuggestionAdd = productsRowSuggestionAdd;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductRowBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
    // The @NonNull annotation does not enforce anything at run time. This check gives a clear
    // NullPointerException naming parent before the inflater is called.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches the layout's views to the non-null parent and returns
    // parent, so the return value is dropped and bind searches from parent.
    inflater.inflate(R.layout.view_product_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error code after this block; the return inside is reached only
    // after all lookups succeed.
    missingId: {
      id = R.ViewIds.product_row_badge;
      @Nullable
      PPTextView productRowBadge = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowBadge == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_badge_text;
      @Nullable
      PPTextView productRowBadgeText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowBadgeText == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_badges;
      @Nullable
      RecyclerView productRowBadges = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productRowBadges == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_cell;
      @Nullable
      ConstraintLayout productRowCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productRowCell == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_content;
      @Nullable
      PPTextView productRowContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowContent == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_error_layout;
      // Fetched as a plain View with no cast, because it is only the input to the nested bind
      // below.
      View productRowErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (productRowErrorLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining IDs are checked. Anything it raises
      // therefore surfaces ahead of a later missing ID such as product_row_title.
      ViewPhotoNotAvailableBinding binding_productRowErrorLayout = ViewPhotoNotAvailableBinding.bind(productRowErrorLayout);

      id = R.ViewIds.product_row_extra_section;
      @Nullable
      RelativeLayout productRowExtraSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (productRowExtraSection == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_image;
      @Nullable
      AppCompatImageView productRowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (productRowImage == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_ingredients;
      @Nullable
      PPTextView productRowIngredients = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowIngredients == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_ingredients_separator;
      @Nullable
      View productRowIngredientsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productRowIngredientsSeparator == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_inner_cell;
      @Nullable
      ConstraintLayout productRowInnerCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productRowInnerCell == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_multioption;
      @Nullable
      RecyclerView productRowMultioption = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productRowMultioption == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_price_cal;
      @Nullable
      PPTextView productRowPriceCal = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowPriceCal == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_qty;
      @Nullable
      QuantitySelectorView productRowQty = (QuantitySelectorView) ViewBindings.findChildViewById(rootView, id);
      if (productRowQty == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_selected;
      @Nullable
      AppCompatImageView productRowSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (productRowSelected == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_side;
      @Nullable
      SideSelectorView productRowSide = (SideSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (productRowSide == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_starting;
      @Nullable
      PPTextView productRowStarting = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowStarting == null) {
        break missingId;
      }

      id = R.ViewIds.product_row_title;
      @Nullable
      PPTextView productRowTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowTitle == null) {
        break missingId;
      }

      id = R.ViewIds.products_row_check;
      @Nullable
      AppCompatCheckBox productsRowCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (productsRowCheck == null) {
        break missingId;
      }

      id = R.ViewIds.products_row_suggestion_add;
      @Nullable
      PPTextView productsRowSuggestionAdd = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productsRowSuggestionAdd == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw error-layout view, in that slot. Arguments must
      // follow the constructor's order, and several share the PPTextView type, so a swap among
      // them would still compile.
      return new ViewProductRowBinding(rootView, productRowBadge, productRowBadgeText,
          productRowBadges, productRowCell, productRowContent, binding_productRowErrorLayout,
          productRowExtraSection, productRowImage, productRowIngredients,
          productRowIngredientsSeparator, productRowInnerCell, productRowMultioption,
          productRowPriceCal, productRowQty, productRowSelected, productRowSide, productRowStarting,
          productRowTitle, productsRowCheck, productsRowSuggestionAdd);
    }
    // Turns the failing ID into its package:type/entry name, for example one ending in
    // id/product_row_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
