/*
 * Wraps the fragment_home_no_location layout in typed fields. inflate loads the layout unattached,
 * optionally adds it to parent, and passes the root to bind. bind finds each required child by ID
 * in a fixed order and binds the included search view through its own ViewLocationSearchBinding.
 * It builds the holder only when every lookup succeeds. The first missing view stops the chain and
 * raises a NullPointerException naming that ID, so a partly filled binding is never returned.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_home_no_location (the no-location screen): the location search, its suggestions
 * list, and the group of title, content, location button and city choice shown while no search
 * runs. Every view is required.
 */
public final class FragmentHomeNoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView manualSearchCities;

  @NonNull
  public final PPTextView noLocationButton;

  @NonNull
  public final PPTextView noLocationContent;

  @NonNull
  public final RecyclerView noLocationList;

  /**
   * This is a nested binding rather than a raw view, so the search views inside it are reached
   * through its own fields.
   */
  @NonNull
  public final ViewLocationSearchBinding noLocationSearch;

  @NonNull
  public final PPTextView noLocationTitle;

  /**
   * A ConstraintLayout Group does not hold children. It sets the visibility of the views it
   * references together.
   */
  @NonNull
  public final Group noLocationTurnGroup;

  private FragmentHomeNoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView manualSearchCities, @NonNull PPTextView noLocationButton,
      @NonNull PPTextView noLocationContent, @NonNull RecyclerView noLocationList,
      @NonNull ViewLocationSearchBinding noLocationSearch, @NonNull PPTextView noLocationTitle,
      @NonNull Group noLocationTurnGroup) {
    this.rootView = rootView;
    this.manualSearchCities = manualSearchCities;
    this.noLocationButton = noLocationButton;
    this.noLocationContent = noLocationContent;
    this.noLocationList = noLocationList;
    this.noLocationSearch = noLocationSearch;
    this.noLocationTitle = noLocationTitle;
    this.noLocationTurnGroup = noLocationTurnGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets parent supply layout params without
    // adding the view. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNoLocationBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID of the view that
    // was not found, and the error message below uses it.
    int id;
    missingId: {
      id = R.id.manual_search_cities;
      PPTextView manualSearchCities = ViewBindings.findChildViewById(rootView, R.id.manual_search_cities);
      if (manualSearchCities == null) {
        break missingId;
      }

      id = R.id.no_location_button;
      PPTextView noLocationButton = ViewBindings.findChildViewById(rootView, R.id.no_location_button);
      if (noLocationButton == null) {
        break missingId;
      }

      id = R.id.no_location_content;
      PPTextView noLocationContent = ViewBindings.findChildViewById(rootView, R.id.no_location_content);
      if (noLocationContent == null) {
        break missingId;
      }

      id = R.id.no_location_list;
      RecyclerView noLocationList = ViewBindings.findChildViewById(rootView, R.id.no_location_list);
      if (noLocationList == null) {
        break missingId;
      }

      id = R.id.no_location_search;
      // This is found as a plain View and then handed whole to ViewLocationSearchBinding.bind,
      // whose fields give typed access to the views within it.
      View noLocationSearch = ViewBindings.findChildViewById(rootView, R.id.no_location_search);
      if (noLocationSearch == null) {
        break missingId;
      }
      ViewLocationSearchBinding binding_noLocationSearch = ViewLocationSearchBinding.bind(noLocationSearch);

      id = R.id.no_location_title;
      PPTextView noLocationTitle = ViewBindings.findChildViewById(rootView, R.id.no_location_title);
      if (noLocationTitle == null) {
        break missingId;
      }

      id = R.id.no_location_turn_group;
      Group noLocationTurnGroup = ViewBindings.findChildViewById(rootView, R.id.no_location_turn_group);
      if (noLocationTurnGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentHomeNoLocationBinding((ConstraintLayout) rootView, manualSearchCities,
          noLocationButton, noLocationContent, noLocationList, binding_noLocationSearch,
          noLocationTitle, noLocationTurnGroup);
    }
    // getResourceName turns the int ID into a readable name such as
    // com.evleza.production:id/no_location_title for the message. The exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
