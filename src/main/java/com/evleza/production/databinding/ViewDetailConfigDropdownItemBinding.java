/*
 * Binds one dropdown entry from view_detail_config_dropdown_item: a RelativeLayout root with two
 * text views and an image view. The inflate overloads create the entry detached, optionally add it
 * to a parent, and call bind on the new root. bind finds the font text, the selected image and the
 * text in that order, throws naming the first ID not found, and casts the root to RelativeLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewDetailConfigDropdownItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PPTextView dropdownItemFontText;

  @NonNull
  public final AppCompatImageView dropdownItemSelected;

  @NonNull
  public final PPTextView dropdownItemText;

  private ViewDetailConfigDropdownItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PPTextView dropdownItemFontText,
      @NonNull AppCompatImageView dropdownItemSelected, @NonNull PPTextView dropdownItemText) {
    this.rootView = rootView;
    this.dropdownItemFontText = dropdownItemFontText;
    this.dropdownItemSelected = dropdownItemSelected;
    this.dropdownItemText = dropdownItemText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailConfigDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an entry with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailConfigDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards keeps the returned view as the entry root,
    // which bind needs; with attach set, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_detail_config_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailConfigDropdownItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup; the labelled block's break carries it to the error
    // below.
    int id;
    missingId: {
      id = R.id.dropdown_item_font_text;
      PPTextView dropdownItemFontText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.dropdown_item_font_text);
      if (dropdownItemFontText == null) {
        break missingId;
      }

      id = R.id.dropdown_item_selected;
      AppCompatImageView dropdownItemSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dropdown_item_selected);
      if (dropdownItemSelected == null) {
        break missingId;
      }

      id = R.id.dropdown_item_text;
      PPTextView dropdownItemText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.dropdown_item_text);
      if (dropdownItemText == null) {
        break missingId;
      }

      // The root is cast after all three children are found; a root of another type throws
      // ClassCastException.
      return new ViewDetailConfigDropdownItemBinding((RelativeLayout) rootView,
          dropdownItemFontText, dropdownItemSelected, dropdownItemText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
