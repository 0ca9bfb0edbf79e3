/*
 * Holds typed references to every view of the fragment_home_order layout, so callers reach them as
 * fields instead of through id lookups. Callers either use one of the inflate methods, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required view under the root in a fixed order and throws a NullPointerException naming the first
 * one that is absent. Otherwise it hands all references to the private constructor. Three of the
 * fields are nested bindings built from their own sub-views, so the views inside them are reached
 * through those objects.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private; each reference is final, so a
 * binding stays tied to the view tree it was built from and a new inflation needs a new binding.
 */
public final class FragmentHomeOrderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerCategory;

  @NonNull
  public final LinearLayout containerExpress;

  @NonNull
  public final LinearLayout containerJust;

  @NonNull
  public final LinearLayout containerSpecials;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageView errorClose;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final PPTextView errorInfo;

  @NonNull
  public final PPTextView groupOrderingCta;

  /**
   * Holds a binding over the home_order_assistant sub-view, not the view itself; its root and
   * inner views are reached through ViewOrderAssistantBinding.
   */
  @NonNull
  public final ViewOrderAssistantBinding homeOrderAssistant;

  @NonNull
  public final ProgressBar homeOrderProgress;

  @NonNull
  public final ViewPager homeOrderSectionPager1;

  @NonNull
  public final ViewPager homeOrderSectionPager2;

  @NonNull
  public final PPTextView homeOrderSectionSubtitle2;

  @NonNull
  public final PPTextView homeOrderSectionTitle1;

  @NonNull
  public final PPTextView homeOrderSectionTitle2;

  @NonNull
  public final RelativeLayout networkError;

  @NonNull
  public final CardView orderBottomContainer;

  /**
   * Like homeOrderAssistant, this field and the next hold bindings built from the
   * order_bottom_count_down_view and order_bottom_recommendation_view sub-views.
   */
  @NonNull
  public final ViewOrderCountdownBinding orderBottomCountDownView;

  @NonNull
  public final ViewOrderRecommendationsBinding orderBottomRecommendationView;

  @NonNull
  public final ShimmerLayout orderCategoryShimmerContainer;

  @NonNull
  public final AppCompatImageView orderExpressShimmer;

  @NonNull
  public final ShimmerLayout orderExpressShimmerContainer;

  @NonNull
  public final LinearLayout orderGroupOrderingLayout;

  @NonNull
  public final PPTextView orderHistoryCta;

  @NonNull
  public final ShimmerLayout orderJustShimmerContainer;

  @NonNull
  public final NestedScrollView orderNestedScrollView;

  @NonNull
  public final ViewPager orderSpecialsPager;

  /**
   * Typed only as View because bind looks it up without a narrower type, so callers who need a
   * specific class must cast it.
   */
  @NonNull
  public final View orderSpecialsShimmer;

  @NonNull
  public final ShimmerLayout orderSpecialsShimmerContainer;

  /**
   * Stores each argument unchanged and does no null checks of its own; it relies on bind having
   * confirmed every reference first.
   */
  private FragmentHomeOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerCategory, @NonNull LinearLayout containerExpress,
      @NonNull LinearLayout containerJust, @NonNull LinearLayout containerSpecials,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatImageView errorClose,
      @NonNull AppCompatImageView errorIcon, @NonNull PPTextView errorInfo,
      @NonNull PPTextView groupOrderingCta, @NonNull ViewOrderAssistantBinding homeOrderAssistant,
      @NonNull ProgressBar homeOrderProgress, @NonNull ViewPager homeOrderSectionPager1,
      @NonNull ViewPager homeOrderSectionPager2, @NonNull PPTextView homeOrderSectionSubtitle2,
      @NonNull PPTextView homeOrderSectionTitle1, @NonNull PPTextView homeOrderSectionTitle2,
      @NonNull RelativeLayout networkError, @NonNull CardView orderBottomContainer,
      @NonNull ViewOrderCountdownBinding orderBottomCountDownView,
      @NonNull ViewOrderRecommendationsBinding orderBottomRecommendationView,
      @NonNull ShimmerLayout orderCategoryShimmerContainer,
      @NonNull AppCompatImageView orderExpressShimmer,
      @NonNull ShimmerLayout orderExpressShimmerContainer,
      @NonNull LinearLayout orderGroupOrderingLayout, @NonNull PPTextView orderHistoryCta,
      @NonNull ShimmerLayout orderJustShimmerContainer,
      @NonNull NestedScrollView orderNestedScrollView, @NonNull ViewPager orderSpecialsPager,
      @NonNull View orderSpecialsShimmer, @NonNull ShimmerLayout orderSpecialsShimmerContainer) {
    this.rootView = rootView;
    this.containerCategory = containerCategory;
    this.containerExpress = containerExpress;
    this.containerJust = containerJust;
    this.containerSpecials = containerSpecials;
    this.contentContainer = contentContainer;
    this.errorClose = errorClose;
    this.errorIcon = errorIcon;
    this.errorInfo = errorInfo;
    this.groupOrderingCta = groupOrderingCta;
    this.homeOrderAssistant = homeOrderAssistant;
    this.homeOrderProgress = homeOrderProgress;
    this.homeOrderSectionPager1 = homeOrderSectionPager1;
    this.homeOrderSectionPager2 = homeOrderSectionPager2;
    this.homeOrderSectionSubtitle2 = homeOrderSectionSubtitle2;
    this.homeOrderSectionTitle1 = homeOrderSectionTitle1;
    this.homeOrderSectionTitle2 = homeOrderSectionTitle2;
    this.networkError = networkError;
    this.orderBottomContainer = orderBottomContainer;
    this.orderBottomCountDownView = orderBottomCountDownView;
    this.orderBottomRecommendationView = orderBottomRecommendationView;
    this.orderCategoryShimmerContainer = orderCategoryShimmerContainer;
    this.orderExpressShimmer = orderExpressShimmer;
    this.orderExpressShimmerContainer = orderExpressShimmerContainer;
    this.orderGroupOrderingLayout = orderGroupOrderingLayout;
    this.orderHistoryCta = orderHistoryCta;
    this.orderJustShimmerContainer = orderJustShimmerContainer;
    this.orderNestedScrollView = orderNestedScrollView;
    this.orderSpecialsPager = orderSpecialsPager;
    this.orderSpecialsShimmer = orderSpecialsShimmer;
    this.orderSpecialsShimmerContainer = orderSpecialsShimmerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; without a parent, the inflater creates
   * no layout params for the root from the XML.
   */
  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only as the source of layout params and never lets the
   * inflater attach. Attaching is done here with addView, so bind always receives the layout's own
   * root; if asked to attach, the inflater would return the parent instead. When attachToParent is
   * true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order, from container_category to
   * order_specials_shimmer_container. The first lookup that returns null jumps past the labeled
   * block, so only that view is named even if later ones are also absent. For example, if
   * error_icon and network_error are both missing, the exception names only error_icon, because
   * its lookup comes first.
   */
  @NonNull
  public static FragmentHomeOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed check leave with a single break instead of nesting a
    // branch per view; falling out of the block always means a view was missing, because the
    // success path returns inside it.
    missingId: {
      id = R.ViewIds.container_category;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is assigned to the declared type, so a view with the right id but a
      // different class fails with ClassCastException rather than the missing-view exception.
      LinearLayout containerCategory = ViewBindings.findChildViewById(rootView, id);
      if (containerCategory == null) {
        break missingId;
      }

      id = R.ViewIds.container_express;
      LinearLayout containerExpress = ViewBindings.findChildViewById(rootView, id);
      if (containerExpress == null) {
        break missingId;
      }

      id = R.ViewIds.container_just;
      LinearLayout containerJust = ViewBindings.findChildViewById(rootView, id);
      if (containerJust == null) {
        break missingId;
      }

      id = R.ViewIds.container_specials;
      LinearLayout containerSpecials = ViewBindings.findChildViewById(rootView, id);
      if (containerSpecials == null) {
        break missingId;
      }

      id = R.ViewIds.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_close;
      AppCompatImageView errorClose = ViewBindings.findChildViewById(rootView, id);
      if (errorClose == null) {
        break missingId;
      }

      id = R.ViewIds.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.ViewIds.error_info;
      PPTextView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.ViewIds.group_ordering_cta;
      PPTextView groupOrderingCta = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderingCta == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_assistant;
      // Looked up as a plain View and then wrapped, because the views inside it are reached
      // through ViewOrderAssistantBinding rather than through fields here.
      View homeOrderAssistant = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderAssistant == null) {
        break missingId;
      }
      // The nested bind runs as soon as the sub-view is found, before the lookups that follow, so
      // any failure inside it surfaces ahead of a missing view later in this list.
      ViewOrderAssistantBinding binding_homeOrderAssistant = ViewOrderAssistantBinding.bind(homeOrderAssistant);

      id = R.ViewIds.home_order_progress;
      ProgressBar homeOrderProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderProgress == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_section_pager_1;
      ViewPager homeOrderSectionPager1 = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderSectionPager1 == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_section_pager_2;
      ViewPager homeOrderSectionPager2 = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderSectionPager2 == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_section_subtitle_2;
      PPTextView homeOrderSectionSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderSectionSubtitle2 == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_section_title_1;
      PPTextView homeOrderSectionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderSectionTitle1 == null) {
        break missingId;
      }

      id = R.ViewIds.home_order_section_title_2;
      PPTextView homeOrderSectionTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderSectionTitle2 == null) {
        break missingId;
      }

      id = R.ViewIds.network_error;
      RelativeLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.ViewIds.order_bottom_container;
      CardView orderBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderBottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.order_bottom_count_down_view;
      View orderBottomCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (orderBottomCountDownView == null) {
        break missingId;
      }
      // Same pattern as the assistant: the countdown sub-view is wrapped in its own binding
      // immediately after it is found.
      ViewOrderCountdownBinding binding_orderBottomCountDownView = ViewOrderCountdownBinding.bind(orderBottomCountDownView);

      id = R.ViewIds.order_bottom_recommendation_view;
      View orderBottomRecommendationView = ViewBindings.findChildViewById(rootView, id);
      if (orderBottomRecommendationView == null) {
        break missingId;
      }
      ViewOrderRecommendationsBinding binding_orderBottomRecommendationView = ViewOrderRecommendationsBinding.bind(orderBottomRecommendationView);

      id = R.ViewIds.order_category_shimmer_container;
      ShimmerLayout orderCategoryShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderCategoryShimmerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.order_express_shimmer;
      AppCompatImageView orderExpressShimmer = ViewBindings.findChildViewById(rootView, id);
      if (orderExpressShimmer == null) {
        break missingId;
      }

      id = R.ViewIds.order_express_shimmer_container;
      ShimmerLayout orderExpressShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderExpressShimmerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.order_group_ordering_layout;
      LinearLayout orderGroupOrderingLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderGroupOrderingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.order_history_cta;
      PPTextView orderHistoryCta = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryCta == null) {
        break missingId;
      }

      id = R.ViewIds.order_just_shimmer_container;
      ShimmerLayout orderJustShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderJustShimmerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.order_nested_scroll_view;
      NestedScrollView orderNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (orderNestedScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.order_specials_pager;
      ViewPager orderSpecialsPager = ViewBindings.findChildViewById(rootView, id);
      if (orderSpecialsPager == null) {
        break missingId;
      }

      id = R.ViewIds.order_specials_shimmer;
      View orderSpecialsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (orderSpecialsShimmer == null) {
        break missingId;
      }

      id = R.ViewIds.order_specials_shimmer_container;
      ShimmerLayout orderSpecialsShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderSpecialsShimmerContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to CoordinatorLayout last, so a
      // root of another type throws ClassCastException only after all children have been found.
      return new FragmentHomeOrderBinding((CoordinatorLayout) rootView, containerCategory,
          containerExpress, containerJust, containerSpecials, contentContainer, errorClose,
          errorIcon, errorInfo, groupOrderingCta, binding_homeOrderAssistant, homeOrderProgress,
          homeOrderSectionPager1, homeOrderSectionPager2, homeOrderSectionSubtitle2,
          homeOrderSectionTitle1, homeOrderSectionTitle2, networkError, orderBottomContainer,
          binding_orderBottomCountDownView, binding_orderBottomRecommendationView,
          orderCategoryShimmerContainer, orderExpressShimmer, orderExpressShimmerContainer,
          orderGroupOrderingLayout, orderHistoryCta, orderJustShimmerContainer,
          orderNestedScrollView, orderSpecialsPager, orderSpecialsShimmer,
          orderSpecialsShimmerContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; the
    // exception signals that the inflated tree lacks a view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
