/*
 * Binds view_dropdown_container: a FrameLayout root with a LinearLayout, a plain View and a
 * NestedScrollView beneath it. The inflate overloads create the layout detached, optionally add it
 * to a parent, and bind the new root. bind finds dropdown_container, dropdown_fade and
 * dropdown_scroll in that order, throws naming the first missing ID, and casts the root to
 * FrameLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class ViewDropdownContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dropdownContainer;

  /**
   * Typed as View, so any view with this ID satisfies the lookup.
   */
  @NonNull
  public final View dropdownFade;

  @NonNull
  public final NestedScrollView dropdownScroll;

  private ViewDropdownContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dropdownContainer, @NonNull View dropdownFade,
      @NonNull NestedScrollView dropdownScroll) {
    this.rootView = rootView;
    this.dropdownContainer = dropdownContainer;
    this.dropdownFade = dropdownFade;
    this.dropdownScroll = dropdownScroll;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the layout, so root is the container itself rather than parent;
    // addView below attaches it when requested.
    View root = inflater.inflate(R.layout.view_dropdown_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropdownContainerBinding bind(@NonNull View rootView) {
    // id is set before each lookup and carried by the break to the message below.
    int id;
    missingId: {
      id = R.id.dropdown_container;
      LinearLayout dropdownContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dropdown_container);
      if (dropdownContainer == null) {
        break missingId;
      }

      id = R.id.dropdown_fade;
      View dropdownFade = ViewBindings.findChildViewById(rootView, R.id.dropdown_fade);
      if (dropdownFade == null) {
        break missingId;
      }

      id = R.id.dropdown_scroll;
      NestedScrollView dropdownScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.dropdown_scroll);
      if (dropdownScroll == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws, after all three children have
      // been found.
      return new ViewDropdownContainerBinding((FrameLayout) rootView, dropdownContainer,
          dropdownFade, dropdownScroll);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
