/*
 * Gives typed access to the views of the activity_city_location layout: a toolbar include, a
 * fast-scroll list and a search field. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child, wraps the toolbar include in its own binding and throws
 * if any child is absent, so every public field of a built instance is non-null.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;

import androidx.viewbinding.ViewBindings;

public final class ActivityCityLocationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ToolbarGenericModalBinding cityLocationToolbar;

  public final FastScrollRecyclerView cityRecycler;

  public final PPEditText searchCityLocation;

  private ActivityCityLocationBinding(ConstraintLayout rootView,
      ToolbarGenericModalBinding cityLocationToolbar,
      FastScrollRecyclerView cityRecycler, PPEditText searchCityLocation) {
    this.rootView = rootView;
    this.cityLocationToolbar = cityLocationToolbar;
    this.cityRecycler = cityRecycler;
    this.searchCityLocation = searchCityLocation;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCityLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCityLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attachToRoot to false lets the inflater derive layout params from
    // parent, while attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_city_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCityLocationBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.city_location_toolbar;
      View cityLocationToolbar = ViewBindings.findChildViewById(rootView, R.id.city_location_toolbar);
      // If the toolbar is absent, this if is skipped and control leaves the labeled block with id
      // still naming the toolbar, reaching the same throw as the breaks.
      if (cityLocationToolbar != null) {
        ToolbarGenericModalBinding binding_cityLocationToolbar = ToolbarGenericModalBinding.bind(cityLocationToolbar);
        id = R.id.city_recycler;
        FastScrollRecyclerView cityRecycler = (FastScrollRecyclerView) ViewBindings.findChildViewById(rootView, R.id.city_recycler);
        if (cityRecycler == null) {
          break missingId;
        }

        id = R.id.search_city_location;
        PPEditText searchCityLocation = (PPEditText) ViewBindings.findChildViewById(rootView, R.id.search_city_location);
        if (searchCityLocation == null) {
          break missingId;
        }

        return new ActivityCityLocationBinding((ConstraintLayout) rootView, binding_cityLocationToolbar,
            cityRecycler, searchCityLocation);
      }
    }
    // getResourceName yields the package:type/entry form, so a missing search field is reported
    // with a name ending in id/search_city_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
