/*
 * Binds the view_location_entry_category layout, a ConstraintLayout root with two image views,
 * three text views, a plain View and a Barrier, to typed fields. Inflating goes through the
 * overloads into bind, which fills the fields one lookup at a time and leaves the labeled block on
 * the first view it cannot find. The root plays two roles: getRoot returns it, and it is also
 * exposed as locationEntryClickable, so both names refer to one ConstraintLayout.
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
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewLocationEntryCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView locationEntryCategoryIcon;

  /**
   * Same object as rootView; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout locationEntryClickable;

  @NonNull
  public final PPTextView locationEntryContent;

  @NonNull
  public final PPTextView locationEntryTitle;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View locationSearchLine;

  @NonNull
  public final AppCompatImageView locationSelected;

  @NonNull
  public final PPTextView locationSetAction;

  /**
   * A ConstraintLayout helper that positions against a group of views; it is looked up like any
   * child, and binding fails if it is absent.
   */
  @NonNull
  public final Barrier rightContentBarrier;

  private ViewLocationEntryCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView locationEntryCategoryIcon,
      @NonNull ConstraintLayout locationEntryClickable, @NonNull PPTextView locationEntryContent,
      @NonNull PPTextView locationEntryTitle, @NonNull View locationSearchLine,
      @NonNull AppCompatImageView locationSelected, @NonNull PPTextView locationSetAction,
      @NonNull Barrier rightContentBarrier) {
    this.rootView = rootView;
    this.locationEntryCategoryIcon = locationEntryCategoryIcon;
    this.locationEntryClickable = locationEntryClickable;
    this.locationEntryContent = locationEntryContent;
    this.locationEntryTitle = locationEntryTitle;
    this.locationSearchLine = locationSearchLine;
    this.locationSelected = locationSelected;
    this.locationSetAction = locationSetAction;
    this.rightContentBarrier = rightContentBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationEntryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationEntryCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so the parent only supplies layout params. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_location_entry_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationEntryCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup that can fail, so after a break it names the missing view. The
    // clickable assignment below sets no id because it cannot fail.
    missingId: {
      id = R.id.location_entry_category_icon;
      AppCompatImageView locationEntryCategoryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_entry_category_icon);
      if (locationEntryCategoryIcon == null) {
        break missingId;
      }

      // The root layout itself serves as the clickable area
      ConstraintLayout locationEntryClickable = (ConstraintLayout) rootView;

      id = R.id.location_entry_content;
      PPTextView locationEntryContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_entry_content);
      if (locationEntryContent == null) {
        break missingId;
      }

      id = R.id.location_entry_title;
      PPTextView locationEntryTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_entry_title);
      if (locationEntryTitle == null) {
        break missingId;
      }

      id = R.id.location_search_line;
      // No cast is needed since the field is typed View, so any view with this ID is accepted.
      View locationSearchLine = ViewBindings.findChildViewById(rootView, R.id.location_search_line);
      if (locationSearchLine == null) {
        break missingId;
      }

      id = R.id.location_selected;
      AppCompatImageView locationSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.location_selected);
      if (locationSelected == null) {
        break missingId;
      }

      id = R.id.location_set_action;
      PPTextView locationSetAction = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.location_set_action);
      if (locationSetAction == null) {
        break missingId;
      }

      id = R.id.right_content_barrier;
      Barrier rightContentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.right_content_barrier);
      if (rightContentBarrier == null) {
        break missingId;
      }

      // The root is cast a second time here. A root that is not a ConstraintLayout would already
      // have failed at the clickable cast above, once the icon lookup succeeded.
      return new ViewLocationEntryCategoryBinding((ConstraintLayout) rootView,
          locationEntryCategoryIcon, locationEntryClickable, locationEntryContent, locationEntryTitle,
          locationSearchLine, locationSelected, locationSetAction, rightContentBarrier);
    }
    // For a missing barrier, for example, id still equals R.id.right_content_barrier and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
