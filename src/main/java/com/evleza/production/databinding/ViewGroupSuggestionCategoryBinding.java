/*
 * Binds a category block that stacks a title above a ViewPager, with a LinearLayout as the root.
 * inflate creates the tree from the layout resource, and bind requires both children before
 * building the binding, then exposes them as final fields.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class ViewGroupSuggestionCategoryBinding implements ViewBinding {
  /**
   * bind casts the passed view to this type, but only after both children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager groupCategoryPager;

  @NonNull
  public final PPTextView groupCategoryTitle;

  private ViewGroupSuggestionCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager groupCategoryPager, @NonNull PPTextView groupCategoryTitle) {
    this.rootView = rootView;
    this.groupCategoryPager = groupCategoryPager;
    this.groupCategoryTitle = groupCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupSuggestionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params; the view is added only when attachToParent is true, and
   * then parent must be non-null.
   */
  @NonNull
  public static ViewGroupSuggestionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_suggestion_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupSuggestionCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is checked first, so if both children are missing, the message names
      // group_category_pager.
      id = R.id.group_category_pager;
      ViewPager groupCategoryPager = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoryPager == null) {
        break missingId;
      }

      id = R.id.group_category_title;
      PPTextView groupCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoryTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout but does contain both children throws ClassCastException
      // here.
      return new ViewGroupSuggestionCategoryBinding((LinearLayout) rootView, groupCategoryPager,
          groupCategoryTitle);
    }
    // The id of the failed lookup is turned into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
