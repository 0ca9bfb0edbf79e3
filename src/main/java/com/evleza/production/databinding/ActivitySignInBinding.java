/*
 * Binds the sign-in layout, a RelativeLayout, to typed references for its eighteen required views.
 * These include the form fields, the buttons, the Facebook LoginButton and Google SignInButton
 * widgets, and two included toolbars. inflate builds R.layout.activity_sign_in and hands the root
 * to bind. bind searches each ID in a fixed order and throws on the first miss. Both toolbars use
 * ToolbarSigninBinding, but each wraps its own included copy, so they are two independent sets of
 * views.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.validation.ValidationPasswordEditText;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final AppBarLayout signinAppbar;

  @NonNull
  public final ConstraintLayout signinBottom;

  @NonNull
  public final PPTextView signinContent;

  @NonNull
  public final PPButton signinCreate;

  @NonNull
  public final ValidationEditText signinEmailField;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View signinFieldsDivider;

  @NonNull
  public final PPTextView signinForgot;

  /**
   * Typed as PPLoaderButton rather than PPButton like signinCreate, so callers can use whatever
   * extra behaviour that class has.
   */
  @NonNull
  public final PPLoaderButton signinLogin;

  @NonNull
  public final ValidationPasswordEditText signinPasswordField;

  @NonNull
  public final ConstraintLayout signinSocial;

  @NonNull
  public final View signinSocialDivider;

  @NonNull
  public final LoginButton signinSocialFacebook;

  @NonNull
  public final SignInButton signinSocialGoogle;

  @NonNull
  public final PPTextView signinTitle;

  /**
   * Each toolbar field is its own ToolbarSigninBinding built from a different included view, so
   * changes made through signinToolbar do not touch signinToolbarFake's views.
   */
  @NonNull
  public final ToolbarSigninBinding signinToolbar;

  @NonNull
  public final ToolbarSigninBinding signinToolbarFake;

  /**
   * Another plain View field; callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View touchBlockView;

  /**
   * Private; only bind constructs instances, and it does so only after all eighteen lookups have
   * returned non-null views.
   */
  private ActivitySignInBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loginProgress, @NonNull AppBarLayout signinAppbar,
      @NonNull ConstraintLayout signinBottom, @NonNull PPTextView signinContent,
      @NonNull PPButton signinCreate, @NonNull ValidationEditText signinEmailField,
      @NonNull View signinFieldsDivider, @NonNull PPTextView signinForgot,
      @NonNull PPLoaderButton signinLogin, @NonNull ValidationPasswordEditText signinPasswordField,
      @NonNull ConstraintLayout signinSocial, @NonNull View signinSocialDivider,
      @NonNull LoginButton signinSocialFacebook, @NonNull SignInButton signinSocialGoogle,
      @NonNull PPTextView signinTitle, @NonNull ToolbarSigninBinding signinToolbar,
      @NonNull ToolbarSigninBinding signinToolbarFake, @NonNull View touchBlockView) {
    this.rootView = rootView;
    this.loginProgress = loginProgress;
    this.signinAppbar = signinAppbar;
    this.signinBottom = signinBottom;
    this.signinContent = signinContent;
    this.signinCreate = signinCreate;
    this.signinEmailField = signinEmailField;
    this.signinFieldsDivider = signinFieldsDivider;
    this.signinForgot = signinForgot;
    this.signinLogin = signinLogin;
    this.signinPasswordField = signinPasswordField;
    this.signinSocial = signinSocial;
    this.signinSocialDivider = signinSocialDivider;
    this.signinSocialFacebook = signinSocialFacebook;
    this.signinSocialGoogle = signinSocialGoogle;
    this.signinTitle = signinTitle;
    this.signinToolbar = signinToolbar;
    this.signinToolbarFake = signinToolbarFake;
    this.touchBlockView = touchBlockView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root receives no container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attaching turned off; when attachToParent is true, addView
    // attaches it afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below, and each one sets id before searching. The first null
    // breaks out of the labelled block with id naming that view, and every later ID stays
    // unsearched.
    missingId: {
      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, R.id.login_progress);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.signin_appbar;
      AppBarLayout signinAppbar = ViewBindings.findChildViewById(rootView, R.id.signin_appbar);
      if (signinAppbar == null) {
        break missingId;
      }

      id = R.id.signin_bottom;
      ConstraintLayout signinBottom = ViewBindings.findChildViewById(rootView, R.id.signin_bottom);
      if (signinBottom == null) {
        break missingId;
      }

      id = R.id.signin_content;
      PPTextView signinContent = ViewBindings.findChildViewById(rootView, R.id.signin_content);
      if (signinContent == null) {
        break missingId;
      }

      id = R.id.signin_create;
      PPButton signinCreate = ViewBindings.findChildViewById(rootView, R.id.signin_create);
      if (signinCreate == null) {
        break missingId;
      }

      id = R.id.signin_email_field;
      // The field is fetched as a ValidationEditText; the lookup's generic return type performs
      // the cast, so the layout must declare this type at this ID.
      ValidationEditText signinEmailField = ViewBindings.findChildViewById(rootView, R.id.signin_email_field);
      if (signinEmailField == null) {
        break missingId;
      }

      id = R.id.signin_fields_divider;
      View signinFieldsDivider = ViewBindings.findChildViewById(rootView, R.id.signin_fields_divider);
      if (signinFieldsDivider == null) {
        break missingId;
      }

      id = R.id.signin_forgot;
      PPTextView signinForgot = ViewBindings.findChildViewById(rootView, R.id.signin_forgot);
      if (signinForgot == null) {
        break missingId;
      }

      id = R.id.signin_login;
      PPLoaderButton signinLogin = ViewBindings.findChildViewById(rootView, R.id.signin_login);
      if (signinLogin == null) {
        break missingId;
      }

      id = R.id.signin_password_field;
      ValidationPasswordEditText signinPasswordField = ViewBindings.findChildViewById(rootView, R.id.signin_password_field);
      if (signinPasswordField == null) {
        break missingId;
      }

      id = R.id.signin_social;
      ConstraintLayout signinSocial = ViewBindings.findChildViewById(rootView, R.id.signin_social);
      if (signinSocial == null) {
        break missingId;
      }

      id = R.id.signin_social_divider;
      View signinSocialDivider = ViewBindings.findChildViewById(rootView, R.id.signin_social_divider);
      if (signinSocialDivider == null) {
        break missingId;
      }

      id = R.id.signin_social_facebook;
      // The Facebook login widget is looked up like any other child; bind does nothing beyond
      // checking that it exists.
      LoginButton signinSocialFacebook = ViewBindings.findChildViewById(rootView, R.id.signin_social_facebook);
      if (signinSocialFacebook == null) {
        break missingId;
      }

      id = R.id.signin_social_google;
      // The Google sign-in button is likewise only located and stored here; nothing else is done
      // to it.
      SignInButton signinSocialGoogle = ViewBindings.findChildViewById(rootView, R.id.signin_social_google);
      if (signinSocialGoogle == null) {
        break missingId;
      }

      id = R.id.signin_title;
      PPTextView signinTitle = ViewBindings.findChildViewById(rootView, R.id.signin_title);
      if (signinTitle == null) {
        break missingId;
      }

      id = R.id.signin_toolbar;
      View signinToolbar = ViewBindings.findChildViewById(rootView, R.id.signin_toolbar);
      if (signinToolbar == null) {
        break missingId;
      }
      // Binding the first toolbar copy. If signin_toolbar_fake or touch_block_view is missing
      // afterwards, this nested binding is discarded when the method throws.
      ToolbarSigninBinding binding_signinToolbar = ToolbarSigninBinding.bind(signinToolbar);

      id = R.id.signin_toolbar_fake;
      View signinToolbarFake = ViewBindings.findChildViewById(rootView, R.id.signin_toolbar_fake);
      if (signinToolbarFake == null) {
        break missingId;
      }
      // A second, separate ToolbarSigninBinding over the other included toolbar view; it shares no
      // state with binding_signinToolbar.
      ToolbarSigninBinding binding_signinToolbarFake = ToolbarSigninBinding.bind(signinToolbarFake);

      id = R.id.touch_block_view;
      View touchBlockView = ViewBindings.findChildViewById(rootView, R.id.touch_block_view);
      if (touchBlockView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new ActivitySignInBinding((RelativeLayout) rootView, loginProgress, signinAppbar,
          signinBottom, signinContent, signinCreate, signinEmailField, signinFieldsDivider,
          signinForgot, signinLogin, signinPasswordField, signinSocial, signinSocialDivider,
          signinSocialFacebook, signinSocialGoogle, signinTitle, binding_signinToolbar,
          binding_signinToolbarFake, touchBlockView);
    }
    // Only a break reaches this point. If signin_forgot is missing, id still holds
    // R.id.signin_forgot, and the message becomes "Missing required view with ID:
    // <package>:id/signin_forgot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
