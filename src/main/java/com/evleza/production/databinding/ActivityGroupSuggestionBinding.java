/*
 * Wraps the group-suggestion layout, whose top view is a CoordinatorLayout, in an object holding
 * typed references to six required children. The inflate methods create the view tree and pass it
 * to bind, which resolves each child by id in a fixed order. The toolbar view is converted into a
 * ToolbarGenericBinding right after it is found. If any child is missing, bind throws with that
 * child's resource name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityGroupSuggestionBinding {
  /**
   * Returned by getRoot; distinct from the public field named root, which is a LinearLayout child
   * found by id.
   */
  private final CoordinatorLayout rootView;

  public final ToolbarGenericBinding configToolbarGroup;

  public final AppBarLayout groupAppbar;

  public final PPTextView groupPizzaNumber;

  public final AppCompatImageView groupSuggestionImage;

  public final PPTextView groupSuggestionText;

  /**
   * Found by the id R.id.root inside the tree, not the top view; it can therefore be absent and
   * make bind throw.
   */
  public final LinearLayout root;

  private ActivityGroupSuggestionBinding(CoordinatorLayout rootView,
      ToolbarGenericBinding configToolbarGroup, AppBarLayout groupAppbar,
      PPTextView groupPizzaNumber, AppCompatImageView groupSuggestionImage,
      PPTextView groupSuggestionText, LinearLayout root) {
    this.rootView = rootView;
    this.configToolbarGroup = configToolbarGroup;
    this.groupAppbar = groupAppbar;
    this.groupPizzaNumber = groupPizzaNumber;
    this.groupSuggestionImage = groupSuggestionImage;
    this.groupSuggestionText = groupSuggestionText;
    this.root = root;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityGroupSuggestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the inflated view that parent's layout params; attaching is left to
    // the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_group_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupSuggestionBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The toolbar is checked first, so a missing toolbar is reported even if other views are
      // also absent.
      id = R.id.config_toolbar_group;
      View configToolbarGroup = ViewBindings.findChildViewById(rootView, R.id.config_toolbar_group);
      if (configToolbarGroup == null) {
        break missingId;
      }
      // Converted immediately, so the binding holds the nested ToolbarGenericBinding rather than
      // the raw view.
      ToolbarGenericBinding binding_configToolbarGroup = ToolbarGenericBinding.bind(configToolbarGroup);

      id = R.id.group_appbar;
      AppBarLayout groupAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.group_appbar);
      if (groupAppbar == null) {
        break missingId;
      }

      id = R.id.group_pizza_number;
      PPTextView groupPizzaNumber = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.group_pizza_number);
      if (groupPizzaNumber == null) {
        break missingId;
      }

      id = R.id.group_suggestion_image;
      AppCompatImageView groupSuggestionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.group_suggestion_image);
      if (groupSuggestionImage == null) {
        break missingId;
      }

      id = R.id.group_suggestion_text;
      PPTextView groupSuggestionText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.group_suggestion_text);
      if (groupSuggestionText == null) {
        break missingId;
      }

      id = R.id.root;
      // The lookup is under rootView, so this resolves a child carrying the id root. It is a
      // separate view from the CoordinatorLayout that is passed in.
      LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.root);
      if (root == null) {
        break missingId;
      }

      // The cast requires the passed view to be a CoordinatorLayout; any other type throws
      // ClassCastException.
      return new ActivityGroupSuggestionBinding((CoordinatorLayout) rootView,
          binding_configToolbarGroup, groupAppbar, groupPizzaNumber, groupSuggestionImage,
          groupSuggestionText, root);
    }
    // E.g. with group_suggestion_image absent, id still holds that value and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
