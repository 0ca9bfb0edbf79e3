/*
 * Binds the suggestion item views, which are placed straight into a parent supplied by the caller.
 * inflate requires a parent, adds the layout's views to it, and then binds using that parent as
 * the root; the description, image, item container and title are then looked up inside it. Because
 * the parent itself is the root, getRoot returns the caller's own ViewGroup, not a new view.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class ViewGroupSuggestionsBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, because the root is whatever view was passed to bind, such
   * as the parent given to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPTextView groupSuggestionDescription;

  @NonNull
  public final AppCompatImageView groupSuggestionImage;

  /**
   * Unlike the other bindings here, this ConstraintLayout is a child found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout groupSuggestionItem;

  @NonNull
  public final PPTextView groupSuggestionTitle;

  private ViewGroupSuggestionsBinding(@NonNull View rootView,
      @NonNull PPTextView groupSuggestionDescription,
      @NonNull AppCompatImageView groupSuggestionImage,
      @NonNull ConstraintLayout groupSuggestionItem, @NonNull PPTextView groupSuggestionTitle) {
    this.rootView = rootView;
    this.groupSuggestionDescription = groupSuggestionDescription;
    this.groupSuggestionImage = groupSuggestionImage;
    this.groupSuggestionItem = groupSuggestionItem;
    this.groupSuggestionTitle = groupSuggestionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag, because the layout's views always go into the parent.
   */
  @NonNull
  public static ViewGroupSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent explicitly even though it is marked @NonNull, so a null parent fails here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent; calling
    // this twice on the same parent adds them twice, and bind then returns the first match it
    // finds.
    inflater.inflate(R.layout.view_group_suggestions, parent);
    // Binds the parent rather than the inflated view, so the lookups search every child of the
    // parent, including children it already had.
    return bind(parent);
  }

  /**
   * Any View is accepted as the root; if it is not a ViewGroup, the child lookup finds nothing,
   * and the first id is reported missing.
   */
  @NonNull
  public static ViewGroupSuggestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_suggestion_description;
      PPTextView groupSuggestionDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupSuggestionDescription == null) {
        break missingId;
      }

      id = R.id.group_suggestion_image;
      AppCompatImageView groupSuggestionImage = ViewBindings.findChildViewById(rootView, id);
      if (groupSuggestionImage == null) {
        break missingId;
      }

      // The item container is found by id like the other views, so it must be a descendant of the
      // root, not the root itself.
      id = R.id.group_suggestion_item;
      ConstraintLayout groupSuggestionItem = ViewBindings.findChildViewById(rootView, id);
      if (groupSuggestionItem == null) {
        break missingId;
      }

      id = R.id.group_suggestion_title;
      PPTextView groupSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSuggestionTitle == null) {
        break missingId;
      }

      return new ViewGroupSuggestionsBinding(rootView, groupSuggestionDescription,
          groupSuggestionImage, groupSuggestionItem, groupSuggestionTitle);
    }
    // For example, if only the title is absent, id holds R.id.group_suggestion_title, and the
    // message ends in id/group_suggestion_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
