/*
 * Binds the tips screen's layout to typed view references: two checkbox-and-text pairs, section
 * titles, a manual amount field with its underline, two RecyclerViews, the confirm button with its
 * container, and an included toolbar. inflate always inflates activity_tips, may attach the result
 * to a parent, and hands the root to bind. bind resolves seventeen IDs one after another, wraps
 * the toolbar include in its own binding, and builds the object only if every lookup succeeds. If
 * any lookup fails, bind throws and names that ID. The fields are final and public, so callers
 * read the views directly and never reassign them.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityTipsBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot. Its type matches the cast bind
   * applies to the inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox tipDollarAmountCheckbox;

  @NonNull
  public final PPTextView tipDollarAmountText;

  @NonNull
  public final LinearLayout tipDriverAmountLayout;

  @NonNull
  public final PPTextView tipDriverInfo;

  @NonNull
  public final PPTextView tipDriverSectionTitle;

  @NonNull
  public final PPEditText tipEnterManualAmount;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup and no narrower type is
   * assumed.
   */
  @NonNull
  public final View tipEnterManualAmountLine;

  @NonNull
  public final NestedScrollView tipNestedScrollView;

  @NonNull
  public final PPTextView tipOtherAmountSectionTitle;

  @NonNull
  public final AppCompatCheckBox tipPercentageCheckbox;

  @NonNull
  public final PPTextView tipPercentageText;

  @NonNull
  public final RecyclerView tipsAmountRecyclerView;

  @NonNull
  public final PPLoaderButton tipsConfirmCta;

  @NonNull
  public final ConstraintLayout tipsCtaLayout;

  @NonNull
  public final RecyclerView tipsPercentageRecyclerView;

  @NonNull
  public final ConstraintLayout tipsRecyclerViewLayout;

  /**
   * A nested binding for the included toolbar layout. Its own children are resolved by
   * ToolbarGenericNoCheckoutBinding.bind, not by this class.
   */
  @NonNull
  public final ToolbarGenericNoCheckoutBinding tipsToolbar;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument. The
   * constructor itself only stores references and does no checking.
   */
  private ActivityTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox tipDollarAmountCheckbox,
      @NonNull PPTextView tipDollarAmountText, @NonNull LinearLayout tipDriverAmountLayout,
      @NonNull PPTextView tipDriverInfo, @NonNull PPTextView tipDriverSectionTitle,
      @NonNull PPEditText tipEnterManualAmount, @NonNull View tipEnterManualAmountLine,
      @NonNull NestedScrollView tipNestedScrollView,
      @NonNull PPTextView tipOtherAmountSectionTitle,
      @NonNull AppCompatCheckBox tipPercentageCheckbox, @NonNull PPTextView tipPercentageText,
      @NonNull RecyclerView tipsAmountRecyclerView, @NonNull PPLoaderButton tipsConfirmCta,
      @NonNull ConstraintLayout tipsCtaLayout, @NonNull RecyclerView tipsPercentageRecyclerView,
      @NonNull ConstraintLayout tipsRecyclerViewLayout,
      @NonNull ToolbarGenericNoCheckoutBinding tipsToolbar) {
    this.rootView = rootView;
    this.tipDollarAmountCheckbox = tipDollarAmountCheckbox;
    this.tipDollarAmountText = tipDollarAmountText;
    this.tipDriverAmountLayout = tipDriverAmountLayout;
    this.tipDriverInfo = tipDriverInfo;
    this.tipDriverSectionTitle = tipDriverSectionTitle;
    this.tipEnterManualAmount = tipEnterManualAmount;
    this.tipEnterManualAmountLine = tipEnterManualAmountLine;
    this.tipNestedScrollView = tipNestedScrollView;
    this.tipOtherAmountSectionTitle = tipOtherAmountSectionTitle;
    this.tipPercentageCheckbox = tipPercentageCheckbox;
    this.tipPercentageText = tipPercentageText;
    this.tipsAmountRecyclerView = tipsAmountRecyclerView;
    this.tipsConfirmCta = tipsConfirmCta;
    this.tipsCtaLayout = tipsCtaLayout;
    this.tipsPercentageRecyclerView = tipsPercentageRecyclerView;
    this.tipsRecyclerViewLayout = tipsRecyclerViewLayout;
    this.tipsToolbar = tipsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which leaves the root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call and is done with addView below instead.
    // Passing attachToParent true with a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.activity_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break. It always names the view
    // whose lookup just returned null.
    int id;
    missingId: {
      // The order here decides which ID the error reports. If, for example, both
      // tip_percentage_text and tips_toolbar are absent, the break happens at tip_percentage_text,
      // and tips_toolbar is never looked up.
      id = R.id.tip_dollar_amount_checkbox;
      AppCompatCheckBox tipDollarAmountCheckbox = ViewBindings.findChildViewById(rootView,  R.id.tip_dollar_amount_checkbox);
      if (tipDollarAmountCheckbox == null) {
        break missingId;
      }

      id = R.id.tip_dollar_amount_text;
      PPTextView tipDollarAmountText = ViewBindings.findChildViewById(rootView,  R.id.tip_dollar_amount_text);
      if (tipDollarAmountText == null) {
        break missingId;
      }

      id = R.id.tip_driver_amount_layout;
      LinearLayout tipDriverAmountLayout = ViewBindings.findChildViewById(rootView,  R.id.tip_driver_amount_layout);
      if (tipDriverAmountLayout == null) {
        break missingId;
      }

      id = R.id.tip_driver_info;
      PPTextView tipDriverInfo = ViewBindings.findChildViewById(rootView,  R.id.tip_driver_info);
      if (tipDriverInfo == null) {
        break missingId;
      }

      id = R.id.tip_driver_section_title;
      PPTextView tipDriverSectionTitle = ViewBindings.findChildViewById(rootView,  R.id.tip_driver_section_title);
      if (tipDriverSectionTitle == null) {
        break missingId;
      }

      id = R.id.tip_enter_manual_amount;
      PPEditText tipEnterManualAmount = ViewBindings.findChildViewById(rootView,  R.id.tip_enter_manual_amount);
      if (tipEnterManualAmount == null) {
        break missingId;
      }

      id = R.id.tip_enter_manual_amount_line;
      // A plain View lookup, so this step fails only when the ID is absent, whatever widget
      // carries it.
      View tipEnterManualAmountLine = ViewBindings.findChildViewById(rootView,  R.id.tip_enter_manual_amount_line);
      if (tipEnterManualAmountLine == null) {
        break missingId;
      }

      id = R.id.tip_nested_scroll_view;
      NestedScrollView tipNestedScrollView = ViewBindings.findChildViewById(rootView,  R.id.tip_nested_scroll_view);
      if (tipNestedScrollView == null) {
        break missingId;
      }

      id = R.id.tip_other_amount_section_title;
      PPTextView tipOtherAmountSectionTitle = ViewBindings.findChildViewById(rootView,  R.id.tip_other_amount_section_title);
      if (tipOtherAmountSectionTitle == null) {
        break missingId;
      }

      id = R.id.tip_percentage_checkbox;
      AppCompatCheckBox tipPercentageCheckbox = ViewBindings.findChildViewById(rootView,  R.id.tip_percentage_checkbox);
      if (tipPercentageCheckbox == null) {
        break missingId;
      }

      id = R.id.tip_percentage_text;
      PPTextView tipPercentageText = ViewBindings.findChildViewById(rootView,  R.id.tip_percentage_text);
      if (tipPercentageText == null) {
        break missingId;
      }

      id = R.id.tips_amount_recycler_view;
      RecyclerView tipsAmountRecyclerView = ViewBindings.findChildViewById(rootView,  R.id.tips_amount_recycler_view);
      if (tipsAmountRecyclerView == null) {
        break missingId;
      }

      id = R.id.tips_confirm_cta;
      PPLoaderButton tipsConfirmCta = ViewBindings.findChildViewById(rootView,  R.id.tips_confirm_cta);
      if (tipsConfirmCta == null) {
        break missingId;
      }

      id = R.id.tips_cta_layout;
      ConstraintLayout tipsCtaLayout = ViewBindings.findChildViewById(rootView,  R.id.tips_cta_layout);
      if (tipsCtaLayout == null) {
        break missingId;
      }

      id = R.id.tips_percentage_recycler_view;
      RecyclerView tipsPercentageRecyclerView = ViewBindings.findChildViewById(rootView,  R.id.tips_percentage_recycler_view);
      if (tipsPercentageRecyclerView == null) {
        break missingId;
      }

      id = R.id.tips_recycler_view_layout;
      ConstraintLayout tipsRecyclerViewLayout = ViewBindings.findChildViewById(rootView,  R.id.tips_recycler_view_layout);
      if (tipsRecyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.tips_toolbar;
      // Found as a plain View first, because the nested binding needs the include's root to
      // resolve its own children.
      View tipsToolbar = ViewBindings.findChildViewById(rootView,  R.id.tips_toolbar);
      if (tipsToolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes directly. It is not turned into this class's
      // missing-view message.
      ToolbarGenericNoCheckoutBinding binding_tipsToolbar = ToolbarGenericNoCheckoutBinding.bind(tipsToolbar);

      // Casting to ConstraintLayout assumes the layout root has that type; a different root throws
      // ClassCastException here after all lookups have succeeded.
      return new ActivityTipsBinding((ConstraintLayout) rootView, tipDollarAmountCheckbox,
          tipDollarAmountText, tipDriverAmountLayout, tipDriverInfo, tipDriverSectionTitle,
          tipEnterManualAmount, tipEnterManualAmountLine, tipNestedScrollView,
          tipOtherAmountSectionTitle, tipPercentageCheckbox, tipPercentageText, tipsAmountRecyclerView,
          tipsConfirmCta, tipsCtaLayout, tipsPercentageRecyclerView, tipsRecyclerViewLayout,
          binding_tipsToolbar);
    }
    // getResourceName turns the saved integer ID into its package:id/entry form, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
