/*
 * Binds a saved-store row whose root is a CardView holding a ConstraintLayout, an image and seven
 * PPTextView labels. inflate builds the tree from R.layout.layout_saved_store_row, and bind looks
 * up each child by id in a fixed order, stopping at the first one that is absent. The root appears
 * twice in the binding: as the private rootView returned by getRoot and as the public
 * accountOptionCell field.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSavedStoreRowBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout accountOption;

  /**
   * The same object as getRoot(); bind assigns the root to it rather than looking up a child by
   * id.
   */
  @NonNull
  public final CardView accountOptionCell;

  @NonNull
  public final PPTextView accountOptionContent;

  @NonNull
  public final AppCompatImageView accountOptionImage;

  @NonNull
  public final PPTextView accountOptionKm;

  @NonNull
  public final PPTextView accountOptionOpenState;

  @NonNull
  public final PPTextView accountOptionSaved;

  @NonNull
  public final PPTextView accountOptionTitle;

  @NonNull
  public final PPTextView distance;

  private LayoutSavedStoreRowBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout accountOption, @NonNull CardView accountOptionCell,
      @NonNull PPTextView accountOptionContent, @NonNull AppCompatImageView accountOptionImage,
      @NonNull PPTextView accountOptionKm, @NonNull PPTextView accountOptionOpenState,
      @NonNull PPTextView accountOptionSaved, @NonNull PPTextView accountOptionTitle,
      @NonNull PPTextView distance) {
    this.rootView = rootView;
    this.accountOption = accountOption;
    this.accountOptionCell = accountOptionCell;
    this.accountOptionContent = accountOptionContent;
    this.accountOptionImage = accountOptionImage;
    this.accountOptionKm = accountOptionKm;
    this.accountOptionOpenState = accountOptionOpenState;
    this.accountOptionSaved = accountOptionSaved;
    this.accountOptionTitle = accountOptionTitle;
    this.distance = distance;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavedStoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no container layout params; a list adapter would normally call
    // the three-argument overload instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavedStoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row the parent's layout params without
    // attaching it. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_saved_store_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavedStoreRowBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported.
    int id;
    // id always holds the id of the lookup in progress, so the exception after the block names the
    // child that was missing, for example R.id.account_option_km when the first two lookups pass
    // but the km label is absent.
    missingId: {
      id = R.id.account_option;
      ConstraintLayout accountOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.account_option);
      if (accountOption == null) {
        break missingId;
      }

      // This step sets no id and cannot break out. If rootView is not a CardView, the cast throws
      // ClassCastException before any later lookup runs.
      CardView accountOptionCell = (CardView) rootView;

      id = R.id.account_option_content;
      PPTextView accountOptionContent = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.account_option_content);
      if (accountOptionContent == null) {
        break missingId;
      }

      id = R.id.account_option_image;
      AppCompatImageView accountOptionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.account_option_image);
      if (accountOptionImage == null) {
        break missingId;
      }

      id = R.id.account_option_km;
      PPTextView accountOptionKm = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.account_option_km);
      if (accountOptionKm == null) {
        break missingId;
      }

      id = R.id.account_option_open_state;
      PPTextView accountOptionOpenState = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.account_option_open_state);
      if (accountOptionOpenState == null) {
        break missingId;
      }

      id = R.id.account_option_saved;
      PPTextView accountOptionSaved = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.account_option_saved);
      if (accountOptionSaved == null) {
        break missingId;
      }

      id = R.id.account_option_title;
      PPTextView accountOptionTitle = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.account_option_title);
      if (accountOptionTitle == null) {
        break missingId;
      }

      id = R.id.distance;
      PPTextView distance = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.distance);
      if (distance == null) {
        break missingId;
      }

      // accountOptionCell and the first argument are the same CardView instance.
      return new LayoutSavedStoreRowBinding((CardView) rootView, accountOption, accountOptionCell,
          accountOptionContent, accountOptionImage, accountOptionKm, accountOptionOpenState,
          accountOptionSaved, accountOptionTitle, distance);
    }
    // Only the break path reaches this point, and the message uses the resource name rather than
    // the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
