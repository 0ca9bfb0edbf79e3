/*
 * Wraps the forgot-password layout in an object holding typed references to nine required
 * children, two of which are nested ToolbarSigninBinding objects. The inflate methods only produce
 * the view tree and hand it to bind; bind walks the ids in a fixed order, wraps each toolbar view
 * in its own binding as soon as it is found, and constructs the instance at the end. Any missing
 * child stops the walk and raises an exception naming that child, so a returned instance always
 * has every field set.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.validation.ValidationEditText;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityForgotPasswordBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout forgotAppbar;

  public final ConstraintLayout forgotBottom;

  public final ValidationEditText forgotEmailField;

  public final PPTextView forgotEmailHeader;

  public final PPLoaderButton forgotReset;

  /**
   * This and forgotToolbarFake are separate instances of the same binding type, each built from a
   * different view in this layout.
   */
  public final ToolbarSigninBinding forgotToolbar;

  public final ToolbarSigninBinding forgotToolbarFake;

  public final PPTextView forgotTopContent;

  public final PPTextView forgotTopTitle;

  private ActivityForgotPasswordBinding(RelativeLayout rootView,
      AppBarLayout forgotAppbar, ConstraintLayout forgotBottom,
      ValidationEditText forgotEmailField, PPTextView forgotEmailHeader,
      PPLoaderButton forgotReset, ToolbarSigninBinding forgotToolbar,
      ToolbarSigninBinding forgotToolbarFake, PPTextView forgotTopContent,
      PPTextView forgotTopTitle) {
    this.rootView = rootView;
    this.forgotAppbar = forgotAppbar;
    this.forgotBottom = forgotBottom;
    this.forgotEmailField = forgotEmailField;
    this.forgotEmailHeader = forgotEmailHeader;
    this.forgotReset = forgotReset;
    this.forgotToolbar = forgotToolbar;
    this.forgotToolbarFake = forgotToolbarFake;
    this.forgotTopContent = forgotTopContent;
    this.forgotTopTitle = forgotTopTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached by the inflater; with attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityForgotPasswordBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order of checks: appbar, bottom, email field, email header, reset, toolbar, fake toolbar,
      // top content, top title. If both the reset button and the top title are absent, only
      // forgot_reset is reported, because the first break ends the block.
      id = R.id.forgot_appbar;
      AppBarLayout forgotAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.forgot_appbar);
      if (forgotAppbar == null) {
        break missingId;
      }

      id = R.id.forgot_bottom;
      ConstraintLayout forgotBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.forgot_bottom);
      if (forgotBottom == null) {
        break missingId;
      }

      id = R.id.forgot_email_field;
      ValidationEditText forgotEmailField = (ValidationEditText) ViewBindings.findChildViewById(rootView, R.id.forgot_email_field);
      if (forgotEmailField == null) {
        break missingId;
      }

      id = R.id.forgot_email_header;
      PPTextView forgotEmailHeader = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.forgot_email_header);
      if (forgotEmailHeader == null) {
        break missingId;
      }

      id = R.id.forgot_reset;
      PPLoaderButton forgotReset = (PPLoaderButton) ViewBindings.findChildViewById(rootView, R.id.forgot_reset);
      if (forgotReset == null) {
        break missingId;
      }

      id = R.id.forgot_toolbar;
      View forgotToolbar = ViewBindings.findChildViewById(rootView, R.id.forgot_toolbar);
      if (forgotToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so if it throws, the views after it are
      // never checked.
      ToolbarSigninBinding binding_forgotToolbar = ToolbarSigninBinding.bind(forgotToolbar);

      id = R.id.forgot_toolbar_fake;
      View forgotToolbarFake = ViewBindings.findChildViewById(rootView, R.id.forgot_toolbar_fake);
      if (forgotToolbarFake == null) {
        break missingId;
      }
      // Built from a different view than forgotToolbar, so the two nested bindings never share
      // children.
      ToolbarSigninBinding binding_forgotToolbarFake = ToolbarSigninBinding.bind(forgotToolbarFake);

      id = R.id.forgot_top_content;
      PPTextView forgotTopContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.forgot_top_content);
      if (forgotTopContent == null) {
        break missingId;
      }

      id = R.id.forgot_top_title;
      PPTextView forgotTopTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.forgot_top_title);
      if (forgotTopTitle == null) {
        break missingId;
      }

      // Several parameters share a type (three PPTextView, two ToolbarSigninBinding), so the
      // argument order must match the constructor exactly; a swap would still compile.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, forgotAppbar, forgotBottom,
          forgotEmailField, forgotEmailHeader, forgotReset, binding_forgotToolbar,
          binding_forgotToolbarFake, forgotTopContent, forgotTopTitle);
    }
    // Reached only through a break, with id holding the first absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
