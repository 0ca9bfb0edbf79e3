/*
 * Gives typed, final access to the views of the activity_location_street_not_found layout. The
 * inflate overloads create the view tree and delegate to bind. bind finds six children by ID in
 * order, turns the included toolbar into its nested binding object, and constructs the instance
 * only after all are found. The first missing ID ends binding with an exception carrying that ID's
 * resource name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityLocationStreetNotFoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView locationCityFinderList;

  @NonNull
  public final ValidationSpinner locationNoStrFilterSpinner;

  @NonNull
  public final PPTextView noStreetDetail;

  @NonNull
  public final ConstraintLayout noStreetFoundTopView;

  @NonNull
  public final PPTextView noStreetTitle;

  /**
   * This field holds a nested binding of type ToolbarAddEditPaymentBinding rather than a View.
   * bind creates it from the found toolbar root, and its inner views are reached through it.
   */
  @NonNull
  public final ToolbarAddEditPaymentBinding noStreetToolbar;

  /**
   * The constructor is private, so only bind creates instances, after every argument has passed
   * its null check.
   */
  private ActivityLocationStreetNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView locationCityFinderList,
      @NonNull ValidationSpinner locationNoStrFilterSpinner, @NonNull PPTextView noStreetDetail,
      @NonNull ConstraintLayout noStreetFoundTopView, @NonNull PPTextView noStreetTitle,
      @NonNull ToolbarAddEditPaymentBinding noStreetToolbar) {
    this.rootView = rootView;
    this.locationCityFinderList = locationCityFinderList;
    this.locationNoStrFilterSpinner = locationNoStrFilterSpinner;
    this.noStreetDetail = noStreetDetail;
    this.noStreetFoundTopView = noStreetFoundTopView;
    this.noStreetTitle = noStreetTitle;
    this.noStreetToolbar = noStreetToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationStreetNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationStreetNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachment is deferred. addView runs only when
    // attachToParent is true, and bind works on the root in both cases.
    View root = inflater.inflate(R.layout.activity_location_street_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationStreetNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching, so a break leaves the ID of the view that failed.
    // For example, if the list and spinner exist but no_street_detail is absent, the message names
    // no_street_detail and the later lookups never run.
    missingId: {
      id = R.id.location_city_finder_list;
      RecyclerView locationCityFinderList = ViewBindings.findChildViewById(rootView, id);
      if (locationCityFinderList == null) {
        break missingId;
      }

      id = R.id.location_no_str_filter_spinner;
      ValidationSpinner locationNoStrFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationNoStrFilterSpinner == null) {
        break missingId;
      }

      id = R.id.no_street_detail;
      PPTextView noStreetDetail = ViewBindings.findChildViewById(rootView, id);
      if (noStreetDetail == null) {
        break missingId;
      }

      id = R.id.no_street_found_top_view;
      ConstraintLayout noStreetFoundTopView = ViewBindings.findChildViewById(rootView, id);
      if (noStreetFoundTopView == null) {
        break missingId;
      }

      id = R.id.no_street_title;
      PPTextView noStreetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noStreetTitle == null) {
        break missingId;
      }

      id = R.id.no_street_toolbar;
      View noStreetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noStreetToolbar == null) {
        break missingId;
      }
      // Only the toolbar's root is found here; ToolbarAddEditPaymentBinding.bind resolves the
      // views inside that subtree.
      ToolbarAddEditPaymentBinding binding_noStreetToolbar = ToolbarAddEditPaymentBinding.bind(noStreetToolbar);

      // The cast requires the layout root to be a ConstraintLayout. The argument order must match
      // the constructor, since noStreetDetail and noStreetTitle share a type and could be swapped
      // without a compile error.
      return new ActivityLocationStreetNotFoundBinding((ConstraintLayout) rootView,
          locationCityFinderList, locationNoStrFilterSpinner, noStreetDetail, noStreetFoundTopView,
          noStreetTitle, binding_noStreetToolbar);
    }
    // This is reached only through a break, so id is the failed lookup's ID, which getResourceName
    // expands into a full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
