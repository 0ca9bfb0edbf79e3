/*
 * Gives typed, final access to the views of the activity_location_enter_street_number layout. The
 * inflate overloads create the tree and delegate to bind. bind resolves each required child by ID,
 * wraps the included toolbar in its nested binding, and builds the instance only once every lookup
 * has succeeded. Otherwise it throws with the resource name of the first missing ID. The root is
 * exposed twice: through getRoot and through a field of the same ConstraintLayout type.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityLocationEnterStreetNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPButton continueButton;

  @NonNull
  public final ValidationEditText locationEnterStreetNumber;

  @NonNull
  public final ConstraintLayout locationEnterStreetNumberSection;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than by a child
   * lookup, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout locationFinderLayout;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding locationFinderToolbar;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * and checked for null.
   */
  private ActivityLocationEnterStreetNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPButton continueButton, @NonNull ValidationEditText locationEnterStreetNumber,
      @NonNull ConstraintLayout locationEnterStreetNumberSection,
      @NonNull ConstraintLayout locationFinderLayout,
      @NonNull ToolbarGenericNoCheckoutBinding locationFinderToolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.locationEnterStreetNumber = locationEnterStreetNumber;
    this.locationEnterStreetNumberSection = locationEnterStreetNumberSection;
    this.locationFinderLayout = locationFinderLayout;
    this.locationFinderToolbar = locationFinderToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationEnterStreetNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationEnterStreetNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the root. Attachment happens
    // separately and only on request, and bind runs on the root in both cases.
    View root = inflater.inflate(R.layout.activity_location_enter_street_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationEnterStreetNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still holding that
    // view's ID. For example, a layout lacking the street-number input reports
    // R.id.location_enter_street_number even if later views are missing too.
    missingId: {
      id = R.id.continue_button;
      PPButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.location_enter_street_number;
      ValidationEditText locationEnterStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (locationEnterStreetNumber == null) {
        break missingId;
      }

      id = R.id.location_enter_street_number_section;
      ConstraintLayout locationEnterStreetNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (locationEnterStreetNumberSection == null) {
        break missingId;
      }

      // No null check is needed because the root itself is reused. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it runs before the toolbar
      // lookup.
      ConstraintLayout locationFinderLayout = (ConstraintLayout) rootView;

      id = R.id.location_finder_toolbar;
      View locationFinderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderToolbar == null) {
        break missingId;
      }
      // The found view is handed to the toolbar layout's own bind, which resolves the views inside
      // that included subtree.
      ToolbarGenericNoCheckoutBinding binding_locationFinderToolbar = ToolbarGenericNoCheckoutBinding.bind(locationFinderToolbar);

      return new ActivityLocationEnterStreetNumberBinding((ConstraintLayout) rootView,
          continueButton, locationEnterStreetNumber, locationEnterStreetNumberSection,
          locationFinderLayout, binding_locationFinderToolbar);
    }
    // This is reached only through a break, so id is the failed lookup's ID. getResourceName turns
    // it into a full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
