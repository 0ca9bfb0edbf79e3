/*
 * Holds typed references to the named views of the pizza assistant screen: the send action and its
 * progress bar, the help texts, a text input, a flexbox of result items, a review container, a
 * scroll view, the voice microphone views and an included toolbar that has its own binding.
 * inflate inflates the layout resource and hands the result to bind. bind resolves 25 child IDs
 * one after another and either builds the binding or throws an exception naming the missing ID.
 * The root ConstraintLayout is exposed twice, through getRootLayout and through the public root
 * field.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.evleza.production.R;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.common.views.RippleBackground;

import androidx.viewbinding.ViewBindings;

public final class ActivityPizzaAssistantBinding {
  /**
   * This is the layout root returned by getRoot and getRootLayout, and it is the same object as
   * the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView assistantActionSend;

  @NonNull
  public final ConstraintLayout assistantActionSendLayout;

  @NonNull
  public final ProgressBar assistantActionSendProgress;

  @NonNull
  public final PPTextView assistantDone;

  @NonNull
  public final PPTextView assistantHelp;

  @NonNull
  public final LinearLayout assistantHelpTopLayout;

  @NonNull
  public final PPEditText assistantInput;

  @NonNull
  public final ConstraintLayout assistantInputBottomLayout;

  @NonNull
  public final AppCompatImageView assistantInputHelp;

  @NonNull
  public final ConstraintLayout assistantInputHelpLayout;

  @NonNull
  public final PPTextView assistantInputHelpSecondText;

  @NonNull
  public final PPTextView assistantInputHelpText;

  @NonNull
  public final LinearLayout assistantInputLayout;

  /**
   * Declared as a plain View, so bind applies no cast and a view of any type with this ID is
   * accepted.
   */
  @NonNull
  public final View assistantInputLayoutDivider;

  @NonNull
  public final FlexboxLayout assistantResultItemsFlex;

  @NonNull
  public final ConstraintLayout assistantResultLayout;

  @NonNull
  public final PPTextView assistantResultPlaceholder;

  /**
   * Held as a FrameLayout, and this class adds no children to it.
   */
  @NonNull
  public final FrameLayout assistantReviewFragment;

  @NonNull
  public final ScrollView assistantScroll;

  /**
   * This is the included toolbar's binding rather than the toolbar view, and its children are
   * reached through it.
   */
  @NonNull
  public final ToolbarGenericBinding assistantToolbar;

  @NonNull
  public final AppCompatImageView assistantVoiceIcon;

  @NonNull
  public final RippleBackground assistantVoiceMic;

  @NonNull
  public final FrameLayout assistantVoiceMicLayout;

  @NonNull
  public final PPTextView assistantVoiceMicPlaceHolder;

  @NonNull
  public final AppCompatImageView assistantVoiceMicView;

  /**
   * Same object as rootView, exposed as a public field in addition to getRootLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Only bind calls this, with every reference already resolved. The first and last parameters
   * receive the same ConstraintLayout.
   */
  private ActivityPizzaAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView assistantActionSend,
      @NonNull ConstraintLayout assistantActionSendLayout,
      @NonNull ProgressBar assistantActionSendProgress, @NonNull PPTextView assistantDone,
      @NonNull PPTextView assistantHelp, @NonNull LinearLayout assistantHelpTopLayout,
      @NonNull PPEditText assistantInput,
      @NonNull ConstraintLayout assistantInputBottomLayout,
      @NonNull AppCompatImageView assistantInputHelp,
      @NonNull ConstraintLayout assistantInputHelpLayout,
      @NonNull PPTextView assistantInputHelpSecondText,
      @NonNull PPTextView assistantInputHelpText, @NonNull LinearLayout assistantInputLayout,
      @NonNull View assistantInputLayoutDivider,
      @NonNull FlexboxLayout assistantResultItemsFlex,
      @NonNull ConstraintLayout assistantResultLayout,
      @NonNull PPTextView assistantResultPlaceholder, @NonNull FrameLayout assistantReviewFragment,
      @NonNull ScrollView assistantScroll, @NonNull ToolbarGenericBinding assistantToolbar,
      @NonNull AppCompatImageView assistantVoiceIcon, @NonNull RippleBackground assistantVoiceMic,
      @NonNull FrameLayout assistantVoiceMicLayout,
      @NonNull PPTextView assistantVoiceMicPlaceHolder,
      @NonNull AppCompatImageView assistantVoiceMicView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.assistantActionSend = assistantActionSend;
    this.assistantActionSendLayout = assistantActionSendLayout;
    this.assistantActionSendProgress = assistantActionSendProgress;
    this.assistantDone = assistantDone;
    this.assistantHelp = assistantHelp;
    this.assistantHelpTopLayout = assistantHelpTopLayout;
    this.assistantInput = assistantInput;
    this.assistantInputBottomLayout = assistantInputBottomLayout;
    this.assistantInputHelp = assistantInputHelp;
    this.assistantInputHelpLayout = assistantInputHelpLayout;
    this.assistantInputHelpSecondText = assistantInputHelpSecondText;
    this.assistantInputHelpText = assistantInputHelpText;
    this.assistantInputLayout = assistantInputLayout;
    this.assistantInputLayoutDivider = assistantInputLayoutDivider;
    this.assistantResultItemsFlex = assistantResultItemsFlex;
    this.assistantResultLayout = assistantResultLayout;
    this.assistantResultPlaceholder = assistantResultPlaceholder;
    this.assistantReviewFragment = assistantReviewFragment;
    this.assistantScroll = assistantScroll;
    this.assistantToolbar = assistantToolbar;
    this.assistantVoiceIcon = assistantVoiceIcon;
    this.assistantVoiceMic = assistantVoiceMic;
    this.assistantVoiceMicLayout = assistantVoiceMicLayout;
    this.assistantVoiceMicPlaceHolder = assistantVoiceMicPlaceHolder;
    this.assistantVoiceMicView = assistantVoiceMicView;
    this.root = root;
  }

  /**
   * Returns the same object as getRootLayout and the root field, typed as View for callers that
   * need only a view.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPizzaAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPizzaAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs, while
    // parent only supplies layout params. Passing attachToParent as true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_pizza_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPizzaAssistantBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Any null lookup breaks to the throw below while id still holds the ID that was sought. The
    // lookups follow this fixed order, so if both assistant_done and assistant_voice_icon are
    // absent, assistant_done is looked up first and is the one named.
    missingId: {
      id = R.id.assistant_action_send;
      // Each cast throws ClassCastException when a view with the ID exists but has an incompatible
      // type. That case does not reach the missing-ID path, which handles only null.
      AppCompatImageView assistantActionSend = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (assistantActionSend == null) {
        break missingId;
      }

      id = R.id.assistant_action_send_layout;
      ConstraintLayout assistantActionSendLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantActionSendLayout == null) {
        break missingId;
      }

      id = R.id.assistant_action_send_progress;
      ProgressBar assistantActionSendProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (assistantActionSendProgress == null) {
        break missingId;
      }

      id = R.id.assistant_done;
      PPTextView assistantDone = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantDone == null) {
        break missingId;
      }

      id = R.id.assistant_help;
      PPTextView assistantHelp = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantHelp == null) {
        break missingId;
      }

      id = R.id.assistant_help_top_layout;
      LinearLayout assistantHelpTopLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantHelpTopLayout == null) {
        break missingId;
      }

      id = R.id.assistant_input;
      PPEditText assistantInput = (PPEditText) ViewBindings.findChildViewById(rootView, id);
      if (assistantInput == null) {
        break missingId;
      }

      id = R.id.assistant_input_bottom_layout;
      ConstraintLayout assistantInputBottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputBottomLayout == null) {
        break missingId;
      }

      id = R.id.assistant_input_help;
      AppCompatImageView assistantInputHelp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputHelp == null) {
        break missingId;
      }

      id = R.id.assistant_input_help_layout;
      ConstraintLayout assistantInputHelpLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputHelpLayout == null) {
        break missingId;
      }

      id = R.id.assistant_input_help_second_text;
      PPTextView assistantInputHelpSecondText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputHelpSecondText == null) {
        break missingId;
      }

      id = R.id.assistant_input_help_text;
      PPTextView assistantInputHelpText = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputHelpText == null) {
        break missingId;
      }

      id = R.id.assistant_input_layout;
      LinearLayout assistantInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantInputLayout == null) {
        break missingId;
      }

      id = R.id.assistant_input_layout_divider;
      // No cast is applied here, matching the plain View field.
      View assistantInputLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (assistantInputLayoutDivider == null) {
        break missingId;
      }

      id = R.id.assistant_result_items_flex;
      FlexboxLayout assistantResultItemsFlex = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantResultItemsFlex == null) {
        break missingId;
      }

      id = R.id.assistant_result_layout;
      ConstraintLayout assistantResultLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantResultLayout == null) {
        break missingId;
      }

      id = R.id.assistant_result_placeholder;
      PPTextView assistantResultPlaceholder = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantResultPlaceholder == null) {
        break missingId;
      }

      id = R.id.assistant_review_fragment;
      FrameLayout assistantReviewFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantReviewFragment == null) {
        break missingId;
      }

      id = R.id.assistant_scroll;
      ScrollView assistantScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (assistantScroll == null) {
        break missingId;
      }

      id = R.id.assistant_toolbar;
      // Kept as a plain View because it is passed to ToolbarGenericBinding.bind rather than stored
      // directly.
      View assistantToolbar = ViewBindings.findChildViewById(rootView, id);
      if (assistantToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the voice views are looked up, so if it throws, those lookups
      // never happen.
      ToolbarGenericBinding binding_assistantToolbar = ToolbarGenericBinding.bind(assistantToolbar);

      id = R.id.assistant_voice_icon;
      AppCompatImageView assistantVoiceIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (assistantVoiceIcon == null) {
        break missingId;
      }

      // The lookup returns a generic View, so this cast is the only type check for the
      // RippleBackground field.
      id = R.id.assistant_voice_mic;
      RippleBackground assistantVoiceMic = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (assistantVoiceMic == null) {
        break missingId;
      }

      id = R.id.assistant_voice_mic_layout;
      FrameLayout assistantVoiceMicLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (assistantVoiceMicLayout == null) {
        break missingId;
      }

      id = R.id.assistant_voice_mic_place_holder;
      PPTextView assistantVoiceMicPlaceHolder = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (assistantVoiceMicPlaceHolder == null) {
        break missingId;
      }

      id = R.id.assistant_voice_mic_view;
      AppCompatImageView assistantVoiceMicView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (assistantVoiceMicView == null) {
        break missingId;
      }

      // Cast again for the public root field, so the constructor receives the same object twice.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityPizzaAssistantBinding((ConstraintLayout) rootView, assistantActionSend,
          assistantActionSendLayout, assistantActionSendProgress, assistantDone, assistantHelp,
          assistantHelpTopLayout, assistantInput, assistantInputBottomLayout, assistantInputHelp,
          assistantInputHelpLayout, assistantInputHelpSecondText, assistantInputHelpText,
          assistantInputLayout, assistantInputLayoutDivider, assistantResultItemsFlex,
          assistantResultLayout, assistantResultPlaceholder, assistantReviewFragment,
          assistantScroll, binding_assistantToolbar, assistantVoiceIcon, assistantVoiceMic,
          assistantVoiceMicLayout, assistantVoiceMicPlaceHolder, assistantVoiceMicView, root);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists yet at this point, so a caller never receives a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
