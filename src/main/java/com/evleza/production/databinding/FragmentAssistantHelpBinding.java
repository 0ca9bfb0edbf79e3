/*
 * Gives typed references to the three views of the fragment_assistant_help layout. inflate creates
 * the tree and passes it to bind, which looks each view up by id, throws naming the first one
 * missing, and otherwise wraps the root LinearLayout and the found views in an object whose fields
 * never change.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAssistantHelpBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView assistantHelpClose;

  public final AppCompatImageView assistantHelpMic;

  public final LinearLayout assistantHelpTextLayout;

  /**
   * Stores the arguments unchecked; bind passes them only after each one is confirmed non-null.
   */
  private FragmentAssistantHelpBinding(LinearLayout rootView,
      AppCompatImageView assistantHelpClose,
      AppCompatImageView assistantHelpMic,
      LinearLayout assistantHelpTextLayout) {
    this.rootView = rootView;
    this.assistantHelpClose = assistantHelpClose;
    this.assistantHelpMic = assistantHelpMic;
    this.assistantHelpTextLayout = assistantHelpTextLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAssistantHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false keeps the inflater returning the layout root rather than parent, and attaching with a
   * null parent throws.
   */
  public static FragmentAssistantHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_assistant_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must itself be a LinearLayout; a different root type fails at the cast below, after
   * the lookups succeed.
   */
  public static FragmentAssistantHelpBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assistant_help_close;
      AppCompatImageView assistantHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (assistantHelpClose == null) {
        break missingId;
      }

      id = R.id.assistant_help_mic;
      AppCompatImageView assistantHelpMic = ViewBindings.findChildViewById(rootView, id);
      if (assistantHelpMic == null) {
        break missingId;
      }

      id = R.id.assistant_help_text_layout;
      LinearLayout assistantHelpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (assistantHelpTextLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views.
      return new FragmentAssistantHelpBinding((LinearLayout) rootView, assistantHelpClose,
          assistantHelpMic, assistantHelpTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
