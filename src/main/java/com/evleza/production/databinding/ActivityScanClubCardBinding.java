/*
 * Gives typed access to the views of the club-card scan layout, whose root is a ScrollView.
 * inflate creates the tree from R.layout.activity_scan_club_card and passes it to bind. bind
 * resolves eight required children by ID in a fixed order and throws on the first one it cannot
 * find. The toolbar is an included layout and is reached through a nested
 * ToolbarGenericNoCheckoutBinding. The other references are the views themselves, assigned once in
 * the private constructor.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class ActivityScanClubCardBinding implements ViewBinding {
  /**
   * The root is private; callers get it through getRoot, typed as ScrollView, for example to pass
   * to setContentView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView addToGoogleWalletButton;

  @NonNull
  public final PPTextView cardBalance;

  @NonNull
  public final AppCompatImageView qrImage;

  @NonNull
  public final ConstraintLayout qrImageContainer;

  @NonNull
  public final PPTextView qrImageHeaderTitle;

  @NonNull
  public final ProgressBar scanCardLoading;

  @NonNull
  public final ToolbarGenericNoCheckoutBinding toolbar;

  @NonNull
  public final PPTextView userCardNumber;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityScanClubCardBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView addToGoogleWalletButton, @NonNull PPTextView cardBalance,
      @NonNull AppCompatImageView qrImage, @NonNull ConstraintLayout qrImageContainer,
      @NonNull PPTextView qrImageHeaderTitle, @NonNull ProgressBar scanCardLoading,
      @NonNull ToolbarGenericNoCheckoutBinding toolbar, @NonNull PPTextView userCardNumber) {
    this.rootView = rootView;
    this.addToGoogleWalletButton = addToGoogleWalletButton;
    this.cardBalance = cardBalance;
    this.qrImage = qrImage;
    this.qrImageContainer = qrImageContainer;
    this.qrImageHeaderTitle = qrImageHeaderTitle;
    this.scanCardLoading = scanCardLoading;
    this.toolbar = toolbar;
    this.userCardNumber = userCardNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanClubCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanClubCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent, if any, only provides layout
    // params, and the optional addView attaches the root afterwards. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scan_club_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanClubCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as a single exit for lookup failures. id always holds the ID of the
    // view being searched, so after a break it names exactly the view that returned null.
    missingId: {
      id = R.id.addToGoogleWalletButton;
      AppCompatImageView addToGoogleWalletButton = ViewBindings.findChildViewById(rootView, R.id.addToGoogleWalletButton);
      if (addToGoogleWalletButton == null) {
        break missingId;
      }

      id = R.id.card_balance;
      PPTextView cardBalance = ViewBindings.findChildViewById(rootView, R.id.card_balance);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.qr_image;
      AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, R.id.qr_image);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_image_container;
      ConstraintLayout qrImageContainer = ViewBindings.findChildViewById(rootView, R.id.qr_image_container);
      if (qrImageContainer == null) {
        break missingId;
      }

      id = R.id.qr_image_header_title;
      PPTextView qrImageHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.qr_image_header_title);
      if (qrImageHeaderTitle == null) {
        break missingId;
      }

      id = R.id.scan_card_loading;
      ProgressBar scanCardLoading = ViewBindings.findChildViewById(rootView, R.id.scan_card_loading);
      if (scanCardLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before user_card_number is checked. If that last view is
      // missing, this binding is created and then dropped along with everything else when the
      // method throws.
      ToolbarGenericNoCheckoutBinding binding_toolbar = ToolbarGenericNoCheckoutBinding.bind(toolbar);

      id = R.id.user_card_number;
      PPTextView userCardNumber = ViewBindings.findChildViewById(rootView, R.id.user_card_number);
      if (userCardNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityScanClubCardBinding((ScrollView) rootView, addToGoogleWalletButton,
          cardBalance, qrImage, qrImageContainer, qrImageHeaderTitle, scanCardLoading,
          binding_toolbar, userCardNumber);
    }
    // Only a break reaches this point. For example, a missing card_balance leaves id at
    // R.id.card_balance, and the message becomes "Missing required view with ID:
    // <package>:id/card_balance".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
