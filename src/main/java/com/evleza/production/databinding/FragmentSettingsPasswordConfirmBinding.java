/*
 * Wraps the password-confirmation layout, which has an image header, a password field and a submit
 * button, and exposes each as a typed final field. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up six children in order and builds the instance through the
 * private constructor only when all are found. Otherwise it throws, naming the id that failed.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationPasswordEditText;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsPasswordConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout passwordConfirmImageLayout;

  @NonNull
  public final AppCompatImageView passwordConfirmImageLayoutImageview;

  @NonNull
  public final PPTextView passwordConfirmImageLayoutSubtitle;

  @NonNull
  public final PPTextView passwordConfirmImageLayoutTitle;

  /**
   * Exposed as the app's ValidationPasswordEditText type, not a plain EditText, so callers can use
   * its methods without casting; bind performs the cast once.
   */
  @NonNull
  public final ValidationPasswordEditText passwordConfirmPasswordField;

  @NonNull
  public final PPLoaderButton passwordConfirmSubmitButton;

  /**
   * Private so only bind, after its null checks, can create an instance. The subtitle and title
   * parameters are both PPTextView and sit next to each other, so swapping them in the call from
   * bind would compile and quietly cross the two fields.
   */
  private FragmentSettingsPasswordConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout passwordConfirmImageLayout,
      @NonNull AppCompatImageView passwordConfirmImageLayoutImageview,
      @NonNull PPTextView passwordConfirmImageLayoutSubtitle,
      @NonNull PPTextView passwordConfirmImageLayoutTitle,
      @NonNull ValidationPasswordEditText passwordConfirmPasswordField,
      @NonNull PPLoaderButton passwordConfirmSubmitButton) {
    this.rootView = rootView;
    this.passwordConfirmImageLayout = passwordConfirmImageLayout;
    this.passwordConfirmImageLayoutImageview = passwordConfirmImageLayoutImageview;
    this.passwordConfirmImageLayoutSubtitle = passwordConfirmImageLayoutSubtitle;
    this.passwordConfirmImageLayoutTitle = passwordConfirmImageLayoutTitle;
    this.passwordConfirmPasswordField = passwordConfirmPasswordField;
    this.passwordConfirmSubmitButton = passwordConfirmSubmitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent is used only for LayoutParams; the optional addView
    // below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_password_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before every lookup, and a null result breaks to the code after the block.
   * For example, if the first four views resolve but password_confirm_password_field does not, id
   * holds that resource when control reaches getResourceName.
   */
  @NonNull
  public static FragmentSettingsPasswordConfirmBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.password_confirm_image_layout;
      // The cast precedes the null check, so a view with this id but a different class fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout passwordConfirmImageLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmImageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.password_confirm_Image_layout_imageview;
      AppCompatImageView passwordConfirmImageLayoutImageview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmImageLayoutImageview == null) {
        break missingId;
      }

      id = R.ViewIds.password_confirm_image_layout_subtitle;
      PPTextView passwordConfirmImageLayoutSubtitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmImageLayoutSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.password_confirm_image_layout_title;
      PPTextView passwordConfirmImageLayoutTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmImageLayoutTitle == null) {
        break missingId;
      }

      id = R.ViewIds.password_confirm_password_field;
      ValidationPasswordEditText passwordConfirmPasswordField = (ValidationPasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmPasswordField == null) {
        break missingId;
      }

      id = R.ViewIds.password_confirm_submit_button;
      PPLoaderButton passwordConfirmSubmitButton = (PPLoaderButton) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmSubmitButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a root of
      // another class fails here.
      return new FragmentSettingsPasswordConfirmBinding((ConstraintLayout) rootView,
          passwordConfirmImageLayout, passwordConfirmImageLayoutImageview,
          passwordConfirmImageLayoutSubtitle, passwordConfirmImageLayoutTitle,
          passwordConfirmPasswordField, passwordConfirmSubmitButton);
    }
    // Converts the failing int id to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
