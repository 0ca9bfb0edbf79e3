/*
 * Gives typed access to the views of the view_product_ghost_row layout after it has been inflated
 * into a caller's container. inflate adds the layout's views to the given parent and hands that
 * parent to bind. bind looks up each required child by ID under that root and passes the results
 * to the private constructor. An instance exists only when every lookup succeeded, so none of its
 * public fields is null. A missing ID ends bind with a NullPointerException naming it, and all
 * fields are final references set once at bind time.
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

public final class ViewProductGhostRowBinding {
  /**
   * The root handed to bind. When the binding comes from inflate, this is the caller's parent
   * rather than a view from the layout itself, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout productRowCell;

  @NonNull
  public final PPTextView productRowContent;

  @NonNull
  public final PPTextView productRowContent1;

  @NonNull
  public final RelativeLayout productRowExtraSection;

  @NonNull
  public final AppCompatImageView productRowImage;

  @NonNull
  public final PPTextView productRowIngredients;

  /**
   * Typed as plain View, so bind accepts whatever view carries this ID without any cast.
   */
  @NonNull
  public final View productRowIngredientsSeparator;

  @NonNull
  public final RecyclerView productRowMultioption;

  @NonNull
  public final PPTextView productRowPriceCal;

  @NonNull
  public final QuantitySelectorView productRowQty;

  @NonNull
  public final SideSelectorView productRowSide;

  @NonNull
  public final PPTextView productRowTitle;

  @NonNull
  public final AppCompatCheckBox productsRowCheck;

  @NonNull
  public final PPTextView productsRowSuggestionAdd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself stores the references without checking them again.
   */
  private ViewProductGhostRowBinding(@NonNull View rootView,
      @NonNull ConstraintLayout productRowCell, @NonNull PPTextView productRowContent,
      @NonNull PPTextView productRowContent1, @NonNull RelativeLayout productRowExtraSection,
      @NonNull AppCompatImageView productRowImage, @NonNull PPTextView productRowIngredients,
      @NonNull View productRowIngredientsSeparator, @NonNull RecyclerView productRowMultioption,
      @NonNull PPTextView productRowPriceCal, @NonNull QuantitySelectorView productRowQty,
      @NonNull SideSelectorView productRowSide, @NonNull PPTextView productRowTitle,
      @NonNull AppCompatCheckBox productsRowCheck,
      @NonNull PPTextView productsRowSuggestionAdd) {
    this.rootView = rootView;
    this.productRowCell = productRowCell;
    this.productRowContent = productRowContent;
    this.productRowContent1 = productRowContent1;
    this.productRowExtraSection = productRowExtraSection;
    this.productRowImage = productRowImage;
    this.productRowIngredients = productRowIngredients;
    this.productRowIngredientsSeparator = productRowIngredientsSeparator;
    this.productRowMultioption = productRowMultioption;
    this.productRowPriceCal = productRowPriceCal;
    this.productRowQty = productRowQty;
    this.productRowSide = productRowSide;
    this.productRowTitle = productRowTitle;
    this.productsRowCheck = productsRowCheck;
    this.productsRowSuggestionAdd = productsRowSuggestionAdd;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductGhostRowBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this check fails at once with a
    // message naming the argument, instead of failing later inside the inflater or in bind.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument LayoutInflater.inflate attaches the inflated views to a non-null parent and
    // returns that parent, which is why the result is ignored and bind searches from parent.
    inflater.inflate(R.layout.view_product_ghost_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductGhostRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup jumps with break to the error code after the block, and
    // reaching the return inside means every view was found. The label and the later String local
    // share a name, which Java allows because labels have their own namespace.
    missingId: {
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

      id = R.ViewIds.product_row_content1;
      @Nullable
      PPTextView productRowContent1 = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (productRowContent1 == null) {
        break missingId;
      }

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

      id = R.ViewIds.product_row_side;
      @Nullable
      SideSelectorView productRowSide = (SideSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (productRowSide == null) {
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

      // Reached only when all lookups succeed. Arguments must follow the constructor's parameter
      // order, and because several share the PPTextView type, swapping two of them would still
      // compile.
      return new ViewProductGhostRowBinding(rootView, productRowCell, productRowContent,
          productRowContent1, productRowExtraSection, productRowImage, productRowIngredients,
          productRowIngredientsSeparator, productRowMultioption, productRowPriceCal, productRowQty,
          productRowSide, productRowTitle, productsRowCheck, productsRowSuggestionAdd);
    }
    // Converts the ID that failed into its package:type/entry resource name. For example, a
    // missing title is reported with a name ending in id/product_row_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind are not forced to handle it. The
    // message is the fixed prefix plus the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
