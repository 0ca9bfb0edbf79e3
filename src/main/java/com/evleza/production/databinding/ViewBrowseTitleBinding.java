/*
 * Gives typed access to the view_browse_title layout: a title text, a line view and two
 * ConstraintLayout guidelines. inflate inflates detached, optionally adds the root to a parent,
 * and calls bind. bind casts the root to ConstraintLayout and requires all four ids, including
 * both guidelines. Removing a guideline from the layout therefore makes bind throw.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewBrowseTitleBinding {
  private final ConstraintLayout rootView;

  public final PPTextView browseTitle;

  public final View browseTitleLine;

  public final Guideline guideline1;

  public final Guideline guideline2;

  private ViewBrowseTitleBinding(ConstraintLayout rootView,
      PPTextView browseTitle, View browseTitleLine, Guideline guideline1,
      Guideline guideline2) {
    this.rootView = rootView;
    this.browseTitle = browseTitle;
    this.browseTitleLine = browseTitleLine;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: returns an unattached root with no parent layout params.
   */
  public static ViewBrowseTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBrowseTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind gets the layout root; attaching happens below only on request.
    View root = inflater.inflate(R.layout.view_browse_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBrowseTitleBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.browse_title;
      PPTextView browseTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseTitle == null) {
        break missingId;
      }

      id = R.id.browse_title_line;
      View browseTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (browseTitleLine == null) {
        break missingId;
      }

      // The guidelines are checked third and fourth, so a missing title or line is reported before
      // them.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      return new ViewBrowseTitleBinding((ConstraintLayout) rootView, browseTitle, browseTitleLine,
          guideline1, guideline2);
    }
    // Reached only after a break; id is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
