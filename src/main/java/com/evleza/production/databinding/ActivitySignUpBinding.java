/*
 * Binds the sign-up layout, a ConstraintLayout, to typed references for eleven required views.
 * These are a fragment container, a bottom bar of buttons, dividers and a steps label, a progress
 * bar, a touch-blocking view and an included toolbar. inflate builds R.layout.activity_sign_up and
 * passes the root to bind. bind checks each ID in order and throws on the first one it cannot
 * find. The toolbar is reached through a nested ToolbarGenericNoCheckoutBinding, and all
 * references are fixed in the private constructor.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPLoaderButton;
import com.evleza.production.common.views.PPTextView;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Two bottom buttons, continue and register, are both PPLoaderButton, while skip is a plain
   * PPButton.
   */
  @NonNull
  public final PPLoaderButton signUpBottomContinue;

  @NonNull
  public final View signUpBottomMidDivider;

  @NonNull
  public final PPLoaderButton signUpBottomRegister;

  @NonNull
  public final PPButton signUpBottomSkip;

  @NonNull
  public final PPTextView signUpBottomSteps;

  @NonNull
  public final View signUpBottomTopDivider;

  /**
   * A FrameLayout that bind only locates; nothing placed inside it is part of this binding.
   */
  @NonNull
  public final FrameLayout signUpFragmentContainer;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding signUpToolbar;

  /**
   * The field name follows its ID, signup_progress, which is spelled differently from the sign_up_
   * IDs around it.
   */
  @NonNull
  public final ProgressBar signupProgress;

  @NonNull
  public final View touchBlockView;

  /**
   * Private; bind creates instances only after all eleven lookups succeed.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull PPLoaderButton signUpBottomContinue,
      @NonNull View signUpBottomMidDivider, @NonNull PPLoaderButton signUpBottomRegister,
      @NonNull PPButton signUpBottomSkip, @NonNull PPTextView signUpBottomSteps,
      @NonNull View signUpBottomTopDivider, @NonNull FrameLayout signUpFragmentContainer,
      @NonNull ToolbarGenericNoCheckoutBinding signUpToolbar, @NonNull ProgressBar signupProgress,
      @NonNull View touchBlockView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.signUpBottomContinue = signUpBottomContinue;
    this.signUpBottomMidDivider = signUpBottomMidDivider;
    this.signUpBottomRegister = signUpBottomRegister;
    this.signUpBottomSkip = signUpBottomSkip;
    this.signUpBottomSteps = signUpBottomSteps;
    this.signUpBottomTopDivider = signUpBottomTopDivider;
    this.signUpFragmentContainer = signUpFragmentContainer;
    this.signUpToolbar = signUpToolbar;
    this.signupProgress = signupProgress;
    this.touchBlockView = touchBlockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching never happens inside inflate; addView adds the root only when attachToParent is
    // true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break out of this labelled block leaves it naming the
    // first view that returned null, and no later view is searched.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_container);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_continue;
      PPLoaderButton signUpBottomContinue = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_continue);
      if (signUpBottomContinue == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_mid_divider;
      View signUpBottomMidDivider = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_mid_divider);
      if (signUpBottomMidDivider == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_register;
      PPLoaderButton signUpBottomRegister = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_register);
      if (signUpBottomRegister == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_skip;
      PPButton signUpBottomSkip = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_skip);
      if (signUpBottomSkip == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_steps;
      PPTextView signUpBottomSteps = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_steps);
      if (signUpBottomSteps == null) {
        break missingId;
      }

      id = R.id.sign_up_bottom_top_divider;
      View signUpBottomTopDivider = ViewBindings.findChildViewById(rootView, R.id.sign_up_bottom_top_divider);
      if (signUpBottomTopDivider == null) {
        break missingId;
      }

      id = R.id.sign_up_fragment_container;
      FrameLayout signUpFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.sign_up_fragment_container);
      if (signUpFragmentContainer == null) {
        break missingId;
      }

      id = R.id.sign_up_toolbar;
      View signUpToolbar = ViewBindings.findChildViewById(rootView, R.id.sign_up_toolbar);
      if (signUpToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is wrapped in its own binding. If signup_progress or
      // touch_block_view is then missing, this binding is discarded when the method throws.
      ToolbarGenericNoCheckoutBinding binding_signUpToolbar = ToolbarGenericNoCheckoutBinding.bind(signUpToolbar);

      id = R.id.signup_progress;
      ProgressBar signupProgress = ViewBindings.findChildViewById(rootView, R.id.signup_progress);
      if (signupProgress == null) {
        break missingId;
      }

      id = R.id.touch_block_view;
      // touch_block_view is also an ID in the sign-in layout. This lookup searches only under this
      // rootView, so the two layouts do not interfere.
      View touchBlockView = ViewBindings.findChildViewById(rootView, R.id.touch_block_view);
      if (touchBlockView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of any other type throws ClassCastException
      // before a binding is returned.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, bottomContainer,
          signUpBottomContinue, signUpBottomMidDivider, signUpBottomRegister, signUpBottomSkip,
          signUpBottomSteps, signUpBottomTopDivider, signUpFragmentContainer, binding_signUpToolbar,
          signupProgress, touchBlockView);
    }
    // Reached only through a break. For example, a missing sign_up_bottom_skip gives "Missing
    // required view with ID: <package>:id/sign_up_bottom_skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
