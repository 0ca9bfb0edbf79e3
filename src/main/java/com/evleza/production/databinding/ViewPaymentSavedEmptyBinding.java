/*
 * Binds the view_payment_saved_empty layout, a FrameLayout holding three icons and a text, to
 * typed fields. inflate creates the layout and passes its root to bind. bind looks up the four
 * children by id in field order and builds the binding only when all of them are present.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewPaymentSavedEmptyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView noSavedMcIcon;

  @NonNull
  public final AppCompatImageView noSavedMealIcon;

  @NonNull
  public final PPTextView noSavedText;

  @NonNull
  public final AppCompatImageView noSavedVisaIcon;

  private ViewPaymentSavedEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView noSavedMcIcon, @NonNull AppCompatImageView noSavedMealIcon,
      @NonNull PPTextView noSavedText, @NonNull AppCompatImageView noSavedVisaIcon) {
    this.rootView = rootView;
    this.noSavedMcIcon = noSavedMcIcon;
    this.noSavedMealIcon = noSavedMealIcon;
    this.noSavedText = noSavedText;
    this.noSavedVisaIcon = noSavedVisaIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSavedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSavedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is built against parent but attached only by the addView step, and only when
    // attachToParent is true; the one-argument overload passes null and false, so it never
    // attaches.
    View root = inflater.inflate(R.layout.view_payment_saved_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSavedEmptyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Checks run icon, icon, text, icon in field order. If no_saved_mc_icon and no_saved_visa_icon
    // are both absent, only no_saved_mc_icon is named.
    missingId: {
      id = R.id.no_saved_mc_icon;
      AppCompatImageView noSavedMcIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noSavedMcIcon == null) {
        break missingId;
      }

      id = R.id.no_saved_meal_icon;
      AppCompatImageView noSavedMealIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noSavedMealIcon == null) {
        break missingId;
      }

      id = R.id.no_saved_text;
      PPTextView noSavedText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (noSavedText == null) {
        break missingId;
      }

      id = R.id.no_saved_visa_icon;
      AppCompatImageView noSavedVisaIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noSavedVisaIcon == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type. A root that is not a ViewGroup has no children to search, so it ends at the
      // missing-id path for no_saved_mc_icon instead of at this cast.
      return new ViewPaymentSavedEmptyBinding((FrameLayout) rootView, noSavedMcIcon, noSavedMealIcon,
          noSavedText, noSavedVisaIcon);
    }
    // For example, "Missing required view with ID: com.evleza.production:id/no_saved_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
