/*
 * Holds typed references to the identified views of the order tracker layout, so callers reach
 * them without repeated findViewById lookups. Both inflate methods build the view tree from
 * R.layout.activity_order_tracker, optionally attach it to a parent, and hand the root to bind.
 * bind resolves each child by id and wraps the two included layouts in their own binding classes.
 * Only then does it call the private constructor. An instance therefore exists only when every
 * listed view was found, and its fields can be used without null checks. A layout missing any of
 * them produces a NullPointerException naming that view rather than a partly filled binding.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.PulseShadowContainer;

import androidx.viewbinding.ViewBindings;

public final class ActivityOrderTrackerBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever view it receives to RelativeLayout, so a root
   * of any other class fails with ClassCastException before an instance is created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PPTextView address;

  @NonNull
  public final PPTextView addressHeader;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing, yet bind still requires
   * them, so dropping their ids from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View clubDivider;

  /**
   * A ViewStub removes itself from the hierarchy when inflated, but this final field keeps
   * pointing at the detached stub. The inflated content has to be taken from the stub's inflate()
   * result or looked up afterwards, and the same holds for clubLayoutStub and guestLayoutStub.
   */
  @NonNull
  public final ViewStub clubFailedLayoutStub;

  @NonNull
  public final ViewStub clubLayoutStub;

  @NonNull
  public final PPTextView clubTitle;

  @NonNull
  public final ConstraintLayout collapsingToolBarConstraint;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final PPTextView details;

  @NonNull
  public final PPTextView driverRoutDetail;

  @NonNull
  public final PPTextView driverRoutHeader;

  @NonNull
  public final ViewStub guestLayoutStub;

  @NonNull
  public final Guideline guidelineVert;

  @NonNull
  public final PPTextView heading;

  @NonNull
  public final PPTextView name;

  @NonNull
  public final PPTextView nameHeader;

  @NonNull
  public final PPTextView orderDisclaimer;

  @NonNull
  public final PPTextView orderInfoTitle;

  @NonNull
  public final PPTextView phone;

  @NonNull
  public final PPTextView phoneHeader;

  @NonNull
  public final AppCompatImageView pizzaLoadView;

  @NonNull
  public final PPTextView placingOrderDetail;

  @NonNull
  public final PPTextView placingOrderHeader;

  @NonNull
  public final PPTextView preparingOrderDetail;

  @NonNull
  public final PPTextView preparingOrderHeader;

  @NonNull
  public final ProgressBar progress;

  /**
   * Each of the three steps is bound as an active container, an image and an inactive image. All
   * nine views are required, so a layout without one step's views cannot be bound.
   */
  @NonNull
  public final PulseShadowContainer step1Active;

  @NonNull
  public final AppCompatImageView step1Image;

  @NonNull
  public final AppCompatImageView step1Inactive;

  @NonNull
  public final PulseShadowContainer step2Active;

  @NonNull
  public final AppCompatImageView step2Image;

  @NonNull
  public final AppCompatImageView step2Inactive;

  @NonNull
  public final PulseShadowContainer step3Active;

  @NonNull
  public final AppCompatImageView step3Image;

  @NonNull
  public final AppCompatImageView step3Inactive;

  @NonNull
  public final FrameLayout stepImageContainer;

  @NonNull
  public final AppCompatImageView stepImageHeading;

  @NonNull
  public final AppCompatImageView stepImageTrackerFinal;

  @NonNull
  public final FrameLayout stepImageTrackerGroup;

  /**
   * Holds the binding of an included layout rather than a view. Its root is the view found under
   * the step_image_tracker_visit id, and its own fields come from that subtree.
   */
  @NonNull
  public final ViewOrderCountdownBinding stepImageTrackerVisit;

  @NonNull
  public final WebView stepWebView;

  /**
   * Same pattern as stepImageTrackerVisit, built from the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarGenericModalBinding toolbar;

  @NonNull
  public final PPButton viewOrder;

  /**
   * Private, so bind is the only way to create an instance. It stores each argument unchanged and
   * performs no checks of its own, relying on bind to have rejected missing views first.
   */
  private ActivityOrderTrackerBinding(@NonNull RelativeLayout rootView,
      @NonNull PPTextView address, @NonNull PPTextView addressHeader, @NonNull Barrier barrier1,
      @NonNull CardView cardView, @NonNull View clubDivider,
      @NonNull ViewStub clubFailedLayoutStub, @NonNull ViewStub clubLayoutStub,
      @NonNull PPTextView clubTitle, @NonNull ConstraintLayout collapsingToolBarConstraint,
      @NonNull CoordinatorLayout coordinator, @NonNull PPTextView details,
      @NonNull PPTextView driverRoutDetail, @NonNull PPTextView driverRoutHeader,
      @NonNull ViewStub guestLayoutStub, @NonNull Guideline guidelineVert,
      @NonNull PPTextView heading, @NonNull PPTextView name, @NonNull PPTextView nameHeader,
      @NonNull PPTextView orderDisclaimer, @NonNull PPTextView orderInfoTitle,
      @NonNull PPTextView phone, @NonNull PPTextView phoneHeader,
      @NonNull AppCompatImageView pizzaLoadView, @NonNull PPTextView placingOrderDetail,
      @NonNull PPTextView placingOrderHeader, @NonNull PPTextView preparingOrderDetail,
      @NonNull PPTextView preparingOrderHeader, @NonNull ProgressBar progress,
      @NonNull PulseShadowContainer step1Active, @NonNull AppCompatImageView step1Image,
      @NonNull AppCompatImageView step1Inactive, @NonNull PulseShadowContainer step2Active,
      @NonNull AppCompatImageView step2Image, @NonNull AppCompatImageView step2Inactive,
      @NonNull PulseShadowContainer step3Active, @NonNull AppCompatImageView step3Image,
      @NonNull AppCompatImageView step3Inactive, @NonNull FrameLayout stepImageContainer,
      @NonNull AppCompatImageView stepImageHeading,
      @NonNull AppCompatImageView stepImageTrackerFinal,
      @NonNull FrameLayout stepImageTrackerGroup,
      @NonNull ViewOrderCountdownBinding stepImageTrackerVisit, @NonNull WebView stepWebView,
      @NonNull ToolbarGenericModalBinding toolbar, @NonNull PPButton viewOrder) {
    this.rootView = rootView;
    this.address = address;
    this.addressHeader = addressHeader;
    this.barrier1 = barrier1;
    this.cardView = cardView;
    this.clubDivider = clubDivider;
    this.clubFailedLayoutStub = clubFailedLayoutStub;
    this.clubLayoutStub = clubLayoutStub;
    this.clubTitle = clubTitle;
    this.collapsingToolBarConstraint = collapsingToolBarConstraint;
    this.coordinator = coordinator;
    this.details = details;
    this.driverRoutDetail = driverRoutDetail;
    this.driverRoutHeader = driverRoutHeader;
    this.guestLayoutStub = guestLayoutStub;
    this.guidelineVert = guidelineVert;
    this.heading = heading;
    this.name = name;
    this.nameHeader = nameHeader;
    this.orderDisclaimer = orderDisclaimer;
    this.orderInfoTitle = orderInfoTitle;
    this.phone = phone;
    this.phoneHeader = phoneHeader;
    this.pizzaLoadView = pizzaLoadView;
    this.placingOrderDetail = placingOrderDetail;
    this.placingOrderHeader = placingOrderHeader;
    this.preparingOrderDetail = preparingOrderDetail;
    this.preparingOrderHeader = preparingOrderHeader;
    this.progress = progress;
    this.step1Active = step1Active;
    this.step1Image = step1Image;
    this.step1Inactive = step1Inactive;
    this.step2Active = step2Active;
    this.step2Image = step2Image;
    this.step2Inactive = step2Inactive;
    this.step3Active = step3Active;
    this.step3Image = step3Image;
    this.step3Inactive = step3Inactive;
    this.stepImageContainer = stepImageContainer;
    this.stepImageHeading = stepImageHeading;
    this.stepImageTrackerFinal = stepImageTrackerFinal;
    this.stepImageTrackerGroup = stepImageTrackerGroup;
    this.stepImageTrackerVisit = stepImageTrackerVisit;
    this.stepWebView = stepWebView;
    this.toolbar = toolbar;
    this.viewOrder = viewOrder;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view to place on screen, since
   * every other field is one of its descendants or wraps one.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. Without a parent, LayoutInflater ignores the root's
   * layout_ attributes from the XML.
   */
  @NonNull
  public static ActivityOrderTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is then
   * called on it directly.
   */
  @NonNull
  public static ActivityOrderTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams suited to that
    // parent without adding the view. With true, inflate would return the parent instead of the
    // layout root, and bind would search the wrong view. Attaching therefore happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_order_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when attachToParent is true and a view is missing, the
    // exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, including one inflated elsewhere, as long as
   * that view itself is a RelativeLayout.
   */
  @NonNull
  public static ActivityOrderTrackerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labeled block is the single exit for every failure. Each break skips the return and
    // lands on the code that builds the error message, with id still holding the value that was
    // not found.
    missingId: {
      // id is set before each lookup so that a break reports exactly this view. For example, if
      // address is found but address_header is not, the second break leaves id at
      // R.id.address_header and the message names address_header.
      id = R.id.address;
      // findChildViewById searches below rootView and returns null when nothing matches. Its
      // result type is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment rather than yielding null.
      PPTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_header;
      PPTextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.club_divider;
      View clubDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDivider == null) {
        break missingId;
      }

      id = R.id.club_failed_layout_stub;
      ViewStub clubFailedLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (clubFailedLayoutStub == null) {
        break missingId;
      }

      id = R.id.club_layout_stub;
      ViewStub clubLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (clubLayoutStub == null) {
        break missingId;
      }

      id = R.id.club_title;
      PPTextView clubTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubTitle == null) {
        break missingId;
      }

      id = R.id.collapsing_tool_bar_constraint;
      ConstraintLayout collapsingToolBarConstraint = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBarConstraint == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.details;
      PPTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.driver_rout_detail;
      PPTextView driverRoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (driverRoutDetail == null) {
        break missingId;
      }

      id = R.id.driver_rout_header;
      PPTextView driverRoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (driverRoutHeader == null) {
        break missingId;
      }

      // A third stub alongside the two club stubs. It is required as a stub, so bind fails if it
      // was already inflated and removed before bind runs on this root.
      id = R.id.guest_layout_stub;
      ViewStub guestLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (guestLayoutStub == null) {
        break missingId;
      }

      id = R.id.guideline_vert;
      Guideline guidelineVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      id = R.id.heading;
      PPTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.name;
      PPTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_header;
      PPTextView nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.order_disclaimer;
      PPTextView orderDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (orderDisclaimer == null) {
        break missingId;
      }

      id = R.id.order_info_title;
      PPTextView orderInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      PPTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_header;
      PPTextView phoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (phoneHeader == null) {
        break missingId;
      }

      id = R.id.pizzaLoadView;
      AppCompatImageView pizzaLoadView = ViewBindings.findChildViewById(rootView, id);
      if (pizzaLoadView == null) {
        break missingId;
      }

      id = R.id.placing_order_detail;
      PPTextView placingOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (placingOrderDetail == null) {
        break missingId;
      }

      id = R.id.placing_order_header;
      PPTextView placingOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (placingOrderHeader == null) {
        break missingId;
      }

      id = R.id.preparing_order_detail;
      PPTextView preparingOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (preparingOrderDetail == null) {
        break missingId;
      }

      id = R.id.preparing_order_header;
      PPTextView preparingOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (preparingOrderHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.step_1_active;
      PulseShadowContainer step1Active = ViewBindings.findChildViewById(rootView, id);
      if (step1Active == null) {
        break missingId;
      }

      id = R.id.step_1_image;
      AppCompatImageView step1Image = ViewBindings.findChildViewById(rootView, id);
      if (step1Image == null) {
        break missingId;
      }

      id = R.id.step_1_inactive;
      AppCompatImageView step1Inactive = ViewBindings.findChildViewById(rootView, id);
      if (step1Inactive == null) {
        break missingId;
      }

      id = R.id.step_2_active;
      PulseShadowContainer step2Active = ViewBindings.findChildViewById(rootView, id);
      if (step2Active == null) {
        break missingId;
      }

      id = R.id.step_2_image;
      AppCompatImageView step2Image = ViewBindings.findChildViewById(rootView, id);
      if (step2Image == null) {
        break missingId;
      }

      id = R.id.step_2_inactive;
      AppCompatImageView step2Inactive = ViewBindings.findChildViewById(rootView, id);
      if (step2Inactive == null) {
        break missingId;
      }

      id = R.id.step_3_active;
      PulseShadowContainer step3Active = ViewBindings.findChildViewById(rootView, id);
      if (step3Active == null) {
        break missingId;
      }

      id = R.id.step_3_image;
      AppCompatImageView step3Image = ViewBindings.findChildViewById(rootView, id);
      if (step3Image == null) {
        break missingId;
      }

      id = R.id.step_3_inactive;
      AppCompatImageView step3Inactive = ViewBindings.findChildViewById(rootView, id);
      if (step3Inactive == null) {
        break missingId;
      }

      id = R.id.step_image_container;
      FrameLayout stepImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepImageContainer == null) {
        break missingId;
      }

      id = R.id.step_image_heading;
      AppCompatImageView stepImageHeading = ViewBindings.findChildViewById(rootView, id);
      if (stepImageHeading == null) {
        break missingId;
      }

      id = R.id.step_image_tracker_final;
      AppCompatImageView stepImageTrackerFinal = ViewBindings.findChildViewById(rootView, id);
      if (stepImageTrackerFinal == null) {
        break missingId;
      }

      id = R.id.step_image_tracker_group;
      FrameLayout stepImageTrackerGroup = ViewBindings.findChildViewById(rootView, id);
      if (stepImageTrackerGroup == null) {
        break missingId;
      }

      // Looked up as a plain View because the id marks an included layout. The typed binding is
      // built from it on the next line.
      id = R.id.step_image_tracker_visit;
      View stepImageTrackerVisit = ViewBindings.findChildViewById(rootView, id);
      if (stepImageTrackerVisit == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view.
      // Anything it throws propagates directly instead of passing through the missingId block.
      ViewOrderCountdownBinding binding_stepImageTrackerVisit = ViewOrderCountdownBinding.bind(stepImageTrackerVisit);

      id = R.id.step_web_view;
      WebView stepWebView = ViewBindings.findChildViewById(rootView, id);
      if (stepWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The constructor receives binding_toolbar, not the raw view, so the toolbar field exposes
      // the included layout's children as typed fields.
      ToolbarGenericModalBinding binding_toolbar = ToolbarGenericModalBinding.bind(toolbar);

      id = R.id.view_order;
      PPButton viewOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The RelativeLayout cast runs last, so a root of
      // the wrong class is only detected after all children were found.
      return new ActivityOrderTrackerBinding((RelativeLayout) rootView, address, addressHeader,
          barrier1, cardView, clubDivider, clubFailedLayoutStub, clubLayoutStub, clubTitle,
          collapsingToolBarConstraint, coordinator, details, driverRoutDetail, driverRoutHeader,
          guestLayoutStub, guidelineVert, heading, name, nameHeader, orderDisclaimer,
          orderInfoTitle, phone, phoneHeader, pizzaLoadView, placingOrderDetail,
          placingOrderHeader, preparingOrderDetail, preparingOrderHeader, progress, step1Active,
          step1Image, step1Inactive, step2Active, step2Image, step2Inactive, step3Active,
          step3Image, step3Inactive, stepImageContainer, stepImageHeading, stepImageTrackerFinal,
          stepImageTrackerGroup, binding_stepImageTrackerVisit, stepWebView, binding_toolbar,
          viewOrder);
    }
    // Reached only by a break, so id names the view that was missing. getResourceName gives the
    // full package:type/entry form, for example "com.evleza.production:id/address".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets a complete binding or this
    // exception, with the resource name resolved at failure time from the root's Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
