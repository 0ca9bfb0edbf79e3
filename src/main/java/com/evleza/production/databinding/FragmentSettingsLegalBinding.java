/*
 * Binds the legal-text settings screen: a ScrollView root holding one required PPTextView. bind
 * performs the single lookup and either returns the binding or throws, naming settings_legal_text.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsLegalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PPTextView settingsLegalText;

  private FragmentSettingsLegalBinding(@NonNull ScrollView rootView,
      @NonNull PPTextView settingsLegalText) {
    this.rootView = rootView;
    this.settingsLegalText = settingsLegalText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container-derived layout parameters are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is applied separately through addView, so the value passed to bind is the
    // ScrollView root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLegalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.settings_legal_text;
      PPTextView settingsLegalText = ViewBindings.findChildViewById(rootView, R.id.settings_legal_text);
      if (settingsLegalText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. With only one lookup, the exception
      // below can only name settings_legal_text.
      return new FragmentSettingsLegalBinding((ScrollView) rootView, settingsLegalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
