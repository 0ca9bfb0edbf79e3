/*
 * Wraps the view_alpha_separator layout, exposing its one text child. inflate inflates detached
 * and may add the root to a parent. bind casts the root to ConstraintLayout and fails if the text
 * view is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAlphaSeparatorBinding {
  private final ConstraintLayout rootView;

  public final PPTextView alphabetText;

  private ViewAlphaSeparatorBinding(ConstraintLayout rootView,
      PPTextView alphabetText) {
    this.rootView = rootView;
    this.alphabetText = alphabetText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewAlphaSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAlphaSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_alpha_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view inflated elsewhere, as long as its root is a ConstraintLayout.
   */
  public static ViewAlphaSeparatorBinding bind(View rootView) {
    // Reports the id of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.alphabet_text;
      PPTextView alphabetText = ViewBindings.findChildViewById(rootView, id);
      if (alphabetText == null) {
        break missingId;
      }

      return new ViewAlphaSeparatorBinding((ConstraintLayout) rootView, alphabetText);
    }
    // Only alphabet_text can be missing, so it is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
