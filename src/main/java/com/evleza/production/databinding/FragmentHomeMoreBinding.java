/*
 * Gives typed access to the fragment_home_more layout. inflate loads the layout and passes its
 * root to bind. bind looks up the one RecyclerView child by ID and wraps it with the root in an
 * immutable holder. bind throws when that child is absent instead of returning a partial binding,
 * so both fields are non-null whenever a binding exists.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_home_more (the More tab): a LinearLayout root with the list of menu options,
 * required.
 */
public final class FragmentHomeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView moreOptionsList;

  private FragmentHomeMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView moreOptionsList) {
    this.rootView = rootView;
    this.moreOptionsList = moreOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent can still supply layout params, and
    // attaching happens separately below. If attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the lookup break out to the shared error path after it. id records
    // which lookup failed, so the message names that resource.
    missingId: {
      id = R.id.more_options_list;
      RecyclerView moreOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.more_options_list);
      if (moreOptionsList == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; binding any other root type
      // throws ClassCastException.
      return new FragmentHomeMoreBinding((LinearLayout) rootView, moreOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
