/*
 * Binds the no-internet screen's two buttons and its image view, so a caller can attach click
 * handlers to callUs and retryConnection without id lookups. Either inflate overload feeds the
 * inflated root to bind. bind checks call_us, retry_connection and toolbar in that order and
 * throws on the first one it cannot find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PPButton callUs;

  @NonNull
  public final PPButton retryConnection;

  /**
   * bind requires the view with id toolbar to be an AppCompatImageView; any other class with that
   * id makes the assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView toolbar;

  private FragmentNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull PPButton callUs,
      @NonNull PPButton retryConnection, @NonNull AppCompatImageView toolbar) {
    this.rootView = rootView;
    this.callUs = callUs;
    this.retryConnection = retryConnection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached during inflation, so bind receives the layout's root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.call_us;
      PPButton callUs = ViewBindings.findChildViewById(rootView, id);
      if (callUs == null) {
        break missingId;
      }

      id = R.id.retry_connection;
      PPButton retryConnection = ViewBindings.findChildViewById(rootView, id);
      if (retryConnection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppCompatImageView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after the three lookups succeed.
      return new FragmentNoInternetBinding((RelativeLayout) rootView, callUs, retryConnection,
          toolbar);
    }
    // id is the last one assigned before the break, i.e. the first of the three that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
