/*
 * Binds the view_location_search layout, a ConstraintLayout holding a Barrier, two image views, a
 * PPEditText and a plain View, to typed fields. Both inflate overloads inflate the layout and
 * delegate to bind, which can also wrap a root produced elsewhere. bind resolves the five children
 * in a fixed order and tracks the ID it is looking for, so a failure reports exactly which view
 * the layout lacks. Only a complete set reaches the private constructor.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;

import androidx.viewbinding.ViewBindings;

public final class ViewLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A layout helper rather than a drawn view, but binding still requires it to be present.
   */
  @NonNull
  public final Barrier locationSearchBarrier;

  @NonNull
  public final AppCompatImageView locationSearchDelete;

  @NonNull
  public final PPEditText locationSearchEdit;

  @NonNull
  public final AppCompatImageView locationSearchSearchIcon;

  /**
   * Held as plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View locationSearchUnderline;

  private ViewLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier locationSearchBarrier, @NonNull AppCompatImageView locationSearchDelete,
      @NonNull PPEditText locationSearchEdit, @NonNull AppCompatImageView locationSearchSearchIcon,
      @NonNull View locationSearchUnderline) {
    this.rootView = rootView;
    this.locationSearchBarrier = locationSearchBarrier;
    this.locationSearchDelete = locationSearchDelete;
    this.locationSearchEdit = locationSearchEdit;
    this.locationSearchSearchIcon = locationSearchSearchIcon;
    this.locationSearchUnderline = locationSearchUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater, but attaching is never delegated to it. addView below
    // performs the attach, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.view_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order barrier, delete, edit, search icon, underline. If the edit text and
    // the underline were both absent, only the edit text's ID would be reported.
    missingId: {
      id = R.id.location_search_barrier;
      Barrier locationSearchBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.location_search_barrier);
      if (locationSearchBarrier == null) {
        break missingId;
      }

      id = R.id.location_search_delete;
      AppCompatImageView locationSearchDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_search_delete);
      if (locationSearchDelete == null) {
        break missingId;
      }

      id = R.id.location_search_edit;
      // A view with this ID that is not a PPEditText makes this cast throw ClassCastException
      // rather than the missing-view error.
      PPEditText locationSearchEdit = (PPEditText) ViewBindings.findChildViewById(rootView, R.id.location_search_edit);
      if (locationSearchEdit == null) {
        break missingId;
      }

      id = R.id.location_search_search_icon;
      AppCompatImageView locationSearchSearchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_search_search_icon);
      if (locationSearchSearchIcon == null) {
        break missingId;
      }

      id = R.id.location_search_underline;
      View locationSearchUnderline = ViewBindings.findChildViewById(rootView, R.id.location_search_underline);
      if (locationSearchUnderline == null) {
        break missingId;
      }

      return new ViewLocationSearchBinding((ConstraintLayout) rootView, locationSearchBarrier,
          locationSearchDelete, locationSearchEdit, locationSearchSearchIcon,
          locationSearchUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
