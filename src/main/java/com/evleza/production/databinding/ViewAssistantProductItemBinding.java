/*
 * Wraps the view_assistant_product_item layout, whose root is a ScrollView holding a wrapping text
 * view and a separate error text view. inflate inflates detached, adds the root to a parent only
 * when asked, and passes it to bind. bind needs both children and casts the root to ScrollView, so
 * a root of another type fails with a ClassCastException.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.PPWrapTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAssistantProductItemBinding {
  /**
   * The layout's top view; getRoot returns it typed as ScrollView.
   */
  private final ScrollView rootView;

  public final PPWrapTextView assistantItemText;

  public final PPTextView assistantItemTextError;

  private ViewAssistantProductItemBinding(ScrollView rootView,
      PPWrapTextView assistantItemText, PPTextView assistantItemTextError) {
    this.rootView = rootView;
    this.assistantItemText = assistantItemText;
    this.assistantItemTextError = assistantItemTextError;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ViewAssistantProductItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAssistantProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the return value is this ScrollView; a null parent throws only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_assistant_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAssistantProductItemBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The main text is checked before the error text, so if both are missing the message names
    // assistant_item_text.
    missingId: {
      id = R.id.assistant_item_text;
      PPWrapTextView assistantItemText = ViewBindings.findChildViewById(rootView, id);
      if (assistantItemText == null) {
        break missingId;
      }

      id = R.id.assistant_item_text_error;
      PPTextView assistantItemTextError = ViewBindings.findChildViewById(rootView, id);
      if (assistantItemTextError == null) {
        break missingId;
      }

      return new ViewAssistantProductItemBinding((ScrollView) rootView, assistantItemText,
          assistantItemTextError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
