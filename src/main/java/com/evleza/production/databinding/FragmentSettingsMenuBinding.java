/*
 * Wraps the settings-menu layout so callers reach its views through typed final fields instead of
 * repeated id lookups. A caller gets an instance from either inflate overload, which inflates the
 * layout and hands the root to bind, or calls bind directly on a view tree that already exists.
 * bind resolves fifteen child views in a fixed order. It then either builds the instance through
 * the private constructor or throws, naming the id it could not find. Once built, the instance
 * holds no other state, and each field refers to a view inside the tree returned by getRoot.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code written against that interface can get the root without knowing
 * this class.
 */
public final class FragmentSettingsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View debugBg;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, which are listed
   * in the layout and not here, so setting visibility on this one field changes all of them
   * together.
   */
  @NonNull
  public final Group debugGroup;

  @NonNull
  public final AppCompatTextView debugOptionsHeading;

  @NonNull
  public final AppCompatSpinner environmentPicker;

  @NonNull
  public final AppCompatTextView environmentPickerHeading;

  @NonNull
  public final AppCompatSpinner mockStatePicker;

  @NonNull
  public final AppCompatTextView mockStatePickerTitle;

  /**
   * Typed as ConstraintLayout because bind casts the found view to that class; if the layout used
   * another class for this id, bind would throw ClassCastException instead of returning.
   */
  @NonNull
  public final ConstraintLayout settingsFingerprint;

  @NonNull
  public final SwitchCompat settingsFingerprintSwitch;

  @NonNull
  public final PPTextView settingsFingerprintTitle;

  @NonNull
  public final ConstraintLayout settingsLegal;

  @NonNull
  public final AppCompatImageView settingsLegalRightArrow;

  @NonNull
  public final PPTextView settingsLegalTitle;

  @NonNull
  public final PPTextView settingsMenuVersion;

  @NonNull
  public final View settingsMidline;

  private FragmentSettingsMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View debugBg,
      @NonNull Group debugGroup, @NonNull AppCompatTextView debugOptionsHeading,
      @NonNull AppCompatSpinner environmentPicker,
      @NonNull AppCompatTextView environmentPickerHeading,
      @NonNull AppCompatSpinner mockStatePicker, @NonNull AppCompatTextView mockStatePickerTitle,
      @NonNull ConstraintLayout settingsFingerprint,
      @NonNull SwitchCompat settingsFingerprintSwitch, @NonNull PPTextView settingsFingerprintTitle,
      @NonNull ConstraintLayout settingsLegal, @NonNull AppCompatImageView settingsLegalRightArrow,
      @NonNull PPTextView settingsLegalTitle, @NonNull PPTextView settingsMenuVersion,
      @NonNull View settingsMidline) {
    this.rootView = rootView;
    this.debugBg = debugBg;
    this.debugGroup = debugGroup;
    this.debugOptionsHeading = debugOptionsHeading;
    this.environmentPicker = environmentPicker;
    this.environmentPickerHeading = environmentPickerHeading;
    this.mockStatePicker = mockStatePicker;
    this.mockStatePickerTitle = mockStatePickerTitle;
    this.settingsFingerprint = settingsFingerprint;
    this.settingsFingerprintSwitch = settingsFingerprintSwitch;
    this.settingsFingerprintTitle = settingsFingerprintTitle;
    this.settingsLegal = settingsLegal;
    this.settingsLegalRightArrow = settingsLegalRightArrow;
    this.settingsLegalTitle = settingsLegalTitle;
    this.settingsMenuVersion = settingsMenuVersion;
    this.settingsMidline = settingsMidline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent to build LayoutParams from
   * and take effect only once the view is added somewhere.
   */
  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only supplies LayoutParams, then adds the root by
   * hand when asked; attachToParent true needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before the lookup and breaks out of the labeled block on null, so at the
   * throw id still holds the failing id. For example, if debug_bg resolves but debug_group does
   * not, the break after the second lookup leaves id equal to R.ViewIds.debug_group, and the
   * message names that resource.
   */
  @NonNull
  public static FragmentSettingsMenuBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.debug_bg;
      View debugBg = ViewBindings.findChildViewById(rootView, id);
      if (debugBg == null) {
        break missingId;
      }

      id = R.ViewIds.debug_group;
      // The cast runs before the null check, so a view that has this id but is of another class
      // throws ClassCastException here rather than the missing-view error.
      Group debugGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (debugGroup == null) {
        break missingId;
      }

      id = R.ViewIds.debug_options_heading;
      AppCompatTextView debugOptionsHeading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (debugOptionsHeading == null) {
        break missingId;
      }

      id = R.ViewIds.environment_picker;
      AppCompatSpinner environmentPicker = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (environmentPicker == null) {
        break missingId;
      }

      id = R.ViewIds.environment_picker_heading;
      AppCompatTextView environmentPickerHeading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (environmentPickerHeading == null) {
        break missingId;
      }

      id = R.ViewIds.mock_state_picker;
      AppCompatSpinner mockStatePicker = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (mockStatePicker == null) {
        break missingId;
      }

      id = R.ViewIds.mock_state_picker_title;
      AppCompatTextView mockStatePickerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mockStatePickerTitle == null) {
        break missingId;
      }

      id = R.ViewIds.settings_fingerprint;
      ConstraintLayout settingsFingerprint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFingerprint == null) {
        break missingId;
      }

      id = R.ViewIds.settings_fingerprint_switch;
      SwitchCompat settingsFingerprintSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsFingerprintSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.settings_fingerprint_title;
      PPTextView settingsFingerprintTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFingerprintTitle == null) {
        break missingId;
      }

      id = R.ViewIds.settings_legal;
      ConstraintLayout settingsLegal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLegal == null) {
        break missingId;
      }

      id = R.ViewIds.settings_legal_right_arrow;
      AppCompatImageView settingsLegalRightArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalRightArrow == null) {
        break missingId;
      }

      id = R.ViewIds.settings_legal_title;
      PPTextView settingsLegalTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalTitle == null) {
        break missingId;
      }

      id = R.ViewIds.settings_menu_version;
      PPTextView settingsMenuVersion = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuVersion == null) {
        break missingId;
      }

      id = R.ViewIds.settings_midline;
      View settingsMidline = ViewBindings.findChildViewById(rootView, id);
      if (settingsMidline == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root itself is cast to
      // ConstraintLayout, so binding a tree with a different root class fails at this line.
      return new FragmentSettingsMenuBinding((ConstraintLayout) rootView, debugBg, debugGroup,
          debugOptionsHeading, environmentPicker, environmentPickerHeading, mockStatePicker,
          mockStatePickerTitle, settingsFingerprint, settingsFingerprintSwitch,
          settingsFingerprintTitle, settingsLegal, settingsLegalRightArrow, settingsLegalTitle,
          settingsMenuVersion, settingsMidline);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
