/*
 * Binds the views of the view_config_list layout into typed fields: an arrow image, three text
 * views, a RecyclerView and a nested special-header binding. inflate attaches the layout's views
 * directly to a caller-supplied parent, then bind finds each child by ID beneath that parent, so
 * the binding's root is the parent itself. bind checks the IDs in a fixed order and throws on the
 * first one absent, naming its resource.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewConfigListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView configArrow;

  @NonNull
  public final PPTextView configChoice;

  @NonNull
  public final PPTextView configContent;

  @NonNull
  public final ViewConfigSpecialHeaderBinding configHeader;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final PPTextView configTitle;

  private ViewConfigListBinding(@NonNull View rootView, @NonNull AppCompatImageView configArrow,
      @NonNull PPTextView configChoice, @NonNull PPTextView configContent,
      @NonNull ViewConfigSpecialHeaderBinding configHeader, @NonNull RecyclerView configList,
      @NonNull PPTextView configTitle) {
    this.rootView = rootView;
    this.configArrow = configArrow;
    this.configChoice = configChoice;
    this.configContent = configContent;
    this.configHeader = configHeader;
    this.configList = configList;
    this.configTitle = configTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfigListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a lookup returns null and the break leaves the
    // block, the exception below names that resource.
    int id;
    missingId: {
      id = R.id.config_arrow;
      // findChildViewById searches beneath rootView; the cast throws ClassCastException if a view
      // with this ID is not an AppCompatImageView.
      AppCompatImageView configArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.config_arrow);
      if (configArrow == null) {
        break missingId;
      }

      id = R.id.config_choice;
      PPTextView configChoice = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_choice);
      if (configChoice == null) {
        break missingId;
      }

      id = R.id.config_content;
      PPTextView configContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_content);
      if (configContent == null) {
        break missingId;
      }

      id = R.id.config_header;
      View configHeader = ViewBindings.findChildViewById(rootView, R.id.config_header);
      if (configHeader == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, before config_list and config_title are
      // checked, so a child missing inside the header throws first from the nested bind.
      ViewConfigSpecialHeaderBinding binding_configHeader = ViewConfigSpecialHeaderBinding.bind(configHeader);

      id = R.id.config_list;
      RecyclerView configList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.config_list);
      if (configList == null) {
        break missingId;
      }

      id = R.id.config_title;
      PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.config_title);
      if (configTitle == null) {
        break missingId;
      }

      return new ViewConfigListBinding(rootView, configArrow, configChoice, configContent,
          binding_configHeader, configList, configTitle);
    }
    // Reached only through a break: for example, a missing config_choice leaves id at
    // R.id.config_choice, and the message ends with that resource's full name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ViewConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout is attached to it and then searched inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the views to parent, so bind is given parent rather than
    // a separate layout root.
    inflater.inflate(R.layout.view_config_list, parent);
    return ViewConfigListBinding.bind(parent);
  }
}
