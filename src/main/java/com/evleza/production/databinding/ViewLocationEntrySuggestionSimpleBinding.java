/*
 * Binds the view_location_entry_suggestion_simple layout, a ConstraintLayout with one image view
 * and one text view, to typed fields. Creation runs from either inflate overload into bind, or
 * straight into bind for a root inflated elsewhere. bind fills both fields or throws, naming the
 * first child it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewLocationEntrySuggestionSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView locationEntryIcon;

  @NonNull
  public final PPTextView locationEntrySimpleSuggestion;

  private ViewLocationEntrySuggestionSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView locationEntryIcon,
      @NonNull PPTextView locationEntrySimpleSuggestion) {
    this.rootView = rootView;
    this.locationEntryIcon = locationEntryIcon;
    this.locationEntrySimpleSuggestion = locationEntrySimpleSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationEntrySuggestionSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationEntrySuggestionSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_location_entry_suggestion_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationEntrySuggestionSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing both children reports location_entry_icon rather than
      // the text view.
      id = R.id.location_entry_icon;
      AppCompatImageView locationEntryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_entry_icon);
      if (locationEntryIcon == null) {
        break missingId;
      }

      id = R.id.location_entry_simple_suggestion;
      PPTextView locationEntrySimpleSuggestion = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_entry_simple_suggestion);
      if (locationEntrySimpleSuggestion == null) {
        break missingId;
      }

      return new ViewLocationEntrySuggestionSimpleBinding((ConstraintLayout) rootView,
          locationEntryIcon, locationEntrySimpleSuggestion);
    }
    // Reached only through a break, so id holds the ID set just before the failed lookup. The
    // thrown type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
