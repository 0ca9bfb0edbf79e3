/*
 * Binds the view_location_entry_suggestion_complete layout, a ConstraintLayout with one image view
 * and two text views, to typed fields. The inflate overloads inflate this layout and pass its root
 * to bind, which searches for the three children in order and constructs the binding only if all
 * are present. The image uses the ID location_entry_icon, the same ID the simple suggestion
 * binding looks up, so both layouts expose their icon under that name.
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

public final class ViewLocationEntrySuggestionCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView locationEntryIcon;

  @NonNull
  public final PPTextView locationEntrySuggestionContent;

  @NonNull
  public final PPTextView locationEntrySuggestionTitle;

  private ViewLocationEntrySuggestionCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView locationEntryIcon,
      @NonNull PPTextView locationEntrySuggestionContent,
      @NonNull PPTextView locationEntrySuggestionTitle) {
    this.rootView = rootView;
    this.locationEntryIcon = locationEntryIcon;
    this.locationEntrySuggestionContent = locationEntrySuggestionContent;
    this.locationEntrySuggestionTitle = locationEntrySuggestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationEntrySuggestionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationEntrySuggestionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater read the root's layout attributes
    // against that parent. The addView below attaches the root when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_location_entry_suggestion_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationEntrySuggestionCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: any null lookup breaks out with id naming
    // that child. The return inside the block is reached only when all three children were found.
    missingId: {
      id = R.id.location_entry_icon;
      AppCompatImageView locationEntryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_entry_icon);
      if (locationEntryIcon == null) {
        break missingId;
      }

      id = R.id.location_entry_suggestion_content;
      PPTextView locationEntrySuggestionContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_entry_suggestion_content);
      if (locationEntrySuggestionContent == null) {
        break missingId;
      }

      id = R.id.location_entry_suggestion_title;
      PPTextView locationEntrySuggestionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_entry_suggestion_title);
      if (locationEntrySuggestionTitle == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a view that is not a ConstraintLayout throws
      // ClassCastException here, after the child lookups succeed.
      return new ViewLocationEntrySuggestionCompleteBinding((ConstraintLayout) rootView,
          locationEntryIcon, locationEntrySuggestionContent, locationEntrySuggestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
