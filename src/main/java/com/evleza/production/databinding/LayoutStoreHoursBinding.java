/*
 * Binds one store-hours row: a LinearLayout root with two PPTextViews, one for the day of the week
 * and one for the opening hours. inflate creates the row from R.layout.layout_store_hours and
 * passes it to bind. bind checks day_of_week first and open_hours second, so when both are missing
 * the exception names day_of_week.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutStoreHoursBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PPTextView dayOfWeek;

  @NonNull
  public final PPTextView openHours;

  private LayoutStoreHoursBinding(@NonNull LinearLayout rootView, @NonNull PPTextView dayOfWeek,
      @NonNull PPTextView openHours) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.openHours = openHours;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true, it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.layout_store_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreHoursBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // The lookups run in a fixed order, and id is updated before each one, so the first failure
    // stops the search and later ids are never checked.
    missingId: {
      id = R.id.day_of_week;
      PPTextView dayOfWeek = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.day_of_week);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.open_hours;
      PPTextView openHours = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.open_hours);
      if (openHours == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout, or it throws ClassCastException.
      return new LayoutStoreHoursBinding((LinearLayout) rootView, dayOfWeek, openHours);
    }
    // The name comes from the app's resources, so the message shows the entry name, such as
    // day_of_week, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
