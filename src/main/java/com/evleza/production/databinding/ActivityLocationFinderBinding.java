/*
 * Exposes the views of the activity_location_finder layout as typed final fields, including two
 * included sub-layouts held as nested binding objects. The inflate overloads build the tree,
 * optionally attach it, and hand the root to bind. bind resolves twelve children by ID in a fixed
 * order and reuses the root as a thirteenth field. It constructs the binding only after all
 * lookups succeed. The first missing ID stops binding with a NullPointerException carrying that
 * ID's resource name, so a caller never receives a partly filled object.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationSpinner;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityLocationFinderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValidationSpinner locationBuildingDropdown;

  @NonNull
  public final ValidationEditText locationFinderAddress;

  @NonNull
  public final ConstraintLayout locationFinderAddressSection;

  @NonNull
  public final ValidationSpinner locationFinderDropdown;

  /**
   * This is the root view itself, taken by casting in bind, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout locationFinderLayout;

  @NonNull
  public final RecyclerView locationFinderList;

  @NonNull
  public final ProgressBar locationFinderLoading;

  /**
   * This holds a nested binding, not a View. The toolbar's children are reached through this
   * object, which bind builds from the found toolbar root.
   */
  @NonNull
  public final ToolbarGenericNoCheckoutBinding locationFinderToolbar;

  @NonNull
  public final AppCompatCheckBox locationFinderUniversityCheck;

  @NonNull
  public final ConstraintLayout locationFinderUniversitySection;

  /**
   * This is likewise a nested binding, built from the included suggestion view; its own children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final ViewLocationEntrySuggestionSimpleBinding locationNotFoundView;

  @NonNull
  public final PPButton manualAddressButton;

  @NonNull
  public final RecyclerView storeFinderList;

  /**
   * The constructor is private, so bind is the only way in. Every argument has already been
   * null-checked there, and each field is assigned once and never changed.
   */
  private ActivityLocationFinderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidationSpinner locationBuildingDropdown,
      @NonNull ValidationEditText locationFinderAddress,
      @NonNull ConstraintLayout locationFinderAddressSection,
      @NonNull ValidationSpinner locationFinderDropdown,
      @NonNull ConstraintLayout locationFinderLayout, @NonNull RecyclerView locationFinderList,
      @NonNull ProgressBar locationFinderLoading,
      @NonNull ToolbarGenericNoCheckoutBinding locationFinderToolbar,
      @NonNull AppCompatCheckBox locationFinderUniversityCheck,
      @NonNull ConstraintLayout locationFinderUniversitySection,
      @NonNull ViewLocationEntrySuggestionSimpleBinding locationNotFoundView,
      @NonNull PPButton manualAddressButton, @NonNull RecyclerView storeFinderList) {
    this.rootView = rootView;
    this.locationBuildingDropdown = locationBuildingDropdown;
    this.locationFinderAddress = locationFinderAddress;
    this.locationFinderAddressSection = locationFinderAddressSection;
    this.locationFinderDropdown = locationFinderDropdown;
    this.locationFinderLayout = locationFinderLayout;
    this.locationFinderList = locationFinderList;
    this.locationFinderLoading = locationFinderLoading;
    this.locationFinderToolbar = locationFinderToolbar;
    this.locationFinderUniversityCheck = locationFinderUniversityCheck;
    this.locationFinderUniversitySection = locationFinderUniversitySection;
    this.locationNotFoundView = locationNotFoundView;
    this.manualAddressButton = manualAddressButton;
    this.storeFinderList = storeFinderList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationFinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout parameters but never attaches during inflate.
    // Attachment is a separate addView, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationFinderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break reports exactly the view that failed. For
    // example, if the dropdowns and address views exist but location_finder_list does not, id is
    // R.id.location_finder_list at the throw. Any missing views after that one are never checked.
    missingId: {
      id = R.id.location_building_dropdown;
      ValidationSpinner locationBuildingDropdown = ViewBindings.findChildViewById(rootView, id);
      if (locationBuildingDropdown == null) {
        break missingId;
      }

      id = R.id.location_finder_address;
      ValidationEditText locationFinderAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderAddress == null) {
        break missingId;
      }

      id = R.id.location_finder_address_section;
      ConstraintLayout locationFinderAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderAddressSection == null) {
        break missingId;
      }

      id = R.id.location_finder_dropdown;
      ValidationSpinner locationFinderDropdown = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderDropdown == null) {
        break missingId;
      }

      // The root needs no lookup or null check. This cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, and that happens before the remaining lookups
      // run.
      ConstraintLayout locationFinderLayout = (ConstraintLayout) rootView;

      id = R.id.location_finder_list;
      RecyclerView locationFinderList = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderList == null) {
        break missingId;
      }

      id = R.id.location_finder_loading;
      ProgressBar locationFinderLoading = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderLoading == null) {
        break missingId;
      }

      id = R.id.location_finder_toolbar;
      View locationFinderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderToolbar == null) {
        break missingId;
      }
      // The found toolbar root is passed to its layout's bind, which resolves the views inside it
      // and produces the nested binding stored in the field.
      ToolbarGenericNoCheckoutBinding binding_locationFinderToolbar = ToolbarGenericNoCheckoutBinding.bind(locationFinderToolbar);

      id = R.id.location_finder_university_check;
      AppCompatCheckBox locationFinderUniversityCheck = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderUniversityCheck == null) {
        break missingId;
      }

      id = R.id.location_finder_university_section;
      ConstraintLayout locationFinderUniversitySection = ViewBindings.findChildViewById(rootView, id);
      if (locationFinderUniversitySection == null) {
        break missingId;
      }

      id = R.id.location_not_found_view;
      View locationNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (locationNotFoundView == null) {
        break missingId;
      }
      // The not-found suggestion view is bound the same way: only its root is located here, and
      // its own bind handles the inner views.
      ViewLocationEntrySuggestionSimpleBinding binding_locationNotFoundView = ViewLocationEntrySuggestionSimpleBinding.bind(locationNotFoundView);

      id = R.id.manual_address_button;
      PPButton manualAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (manualAddressButton == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means every field is available for the
      // constructor.
      id = R.id.store_finder_list;
      RecyclerView storeFinderList = ViewBindings.findChildViewById(rootView, id);
      if (storeFinderList == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (two
      // RecyclerViews, two ValidationSpinners, three ConstraintLayouts), so a swap would compile
      // yet bind the wrong views.
      return new ActivityLocationFinderBinding((ConstraintLayout) rootView,
          locationBuildingDropdown, locationFinderAddress, locationFinderAddressSection,
          locationFinderDropdown, locationFinderLayout, locationFinderList, locationFinderLoading,
          binding_locationFinderToolbar, locationFinderUniversityCheck,
          locationFinderUniversitySection, binding_locationNotFoundView, manualAddressButton,
          storeFinderList);
    }
    // The throw is reached only by a break from the block above, with id set to the first ID that
    // had no matching child view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
