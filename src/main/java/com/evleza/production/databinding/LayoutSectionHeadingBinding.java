/*
 * Binds a section-heading layout: a ConstraintLayout root containing a single PPTextView with the
 * id section_text. inflate creates the tree from R.layout.layout_section_heading, and bind either
 * returns a binding holding that text view or throws NullPointerException naming the missing id.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSectionHeadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PPTextView sectionText;

  private LayoutSectionHeadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. Attaching happens in
    // the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_section_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionHeadingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // With a single lookup, a break always means section_text was not found.
    missingId: {
      id = R.id.section_text;
      PPTextView sectionText = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.section_text);
      if (sectionText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutSectionHeadingBinding((ConstraintLayout) rootView, sectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
