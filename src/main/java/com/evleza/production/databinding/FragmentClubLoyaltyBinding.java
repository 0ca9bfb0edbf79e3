/*
 * Inflates the fragment_club_loyalty layout, resolves three descendant views and one included
 * toolbar, and also keeps the root under a public field. Each inflate overload ends in bind, the
 * only caller of the private constructor. The root is cast first, so a wrong root type fails
 * before any lookup. The toolbar view is then handed to ToolbarSettingsBinding.bind and stored as
 * that nested binding rather than as a plain View. A missing id stops bind with a
 * NullPointerException naming the resource.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentClubLoyaltyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same reference as rootView, so either name reaches the root.
   */
  @NonNull
  public final ConstraintLayout fragmentClubLoyaltyContainer;

  @NonNull
  public final FrameLayout fullscreenChildFragmentContainer;

  @NonNull
  public final ProgressBar giftcardLoading;

  @NonNull
  public final RecyclerView loyaltyRecycler;

  /**
   * Holds a nested binding for the included toolbar layout, not the included view itself.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbarLoyalty;

  /**
   * Private; bind invokes it only when every lookup succeeds.
   */
  private FragmentClubLoyaltyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentClubLoyaltyContainer,
      @NonNull FrameLayout fullscreenChildFragmentContainer, @NonNull ProgressBar giftcardLoading,
      @NonNull RecyclerView loyaltyRecycler, @NonNull ToolbarSettingsBinding toolbarLoyalty) {
    this.rootView = rootView;
    this.fragmentClubLoyaltyContainer = fragmentClubLoyaltyContainer;
    this.fullscreenChildFragmentContainer = fullscreenChildFragmentContainer;
    this.giftcardLoading = giftcardLoading;
    this.loyaltyRecycler = loyaltyRecycler;
    this.toolbarLoyalty = toolbarLoyalty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, since with true the inflater would return the parent and bind
    // would cast it as the layout root.
    View root = inflater.inflate(R.layout.fragment_club_loyalty, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubLoyaltyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is not yet assigned here, which compiles because every break below follows an
      // assignment to id.
      ConstraintLayout fragmentClubLoyaltyContainer = (ConstraintLayout) rootView;

      id = R.ViewIds.fullscreen_child_fragment_container;
      FrameLayout fullscreenChildFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenChildFragmentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.giftcard_loading;
      ProgressBar giftcardLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (giftcardLoading == null) {
        break missingId;
      }

      id = R.ViewIds.loyalty_recycler;
      RecyclerView loyaltyRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRecycler == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar_loyalty;
      // Kept as a plain View, since the included layout's root is wrapped by its own binding next.
      View toolbarLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLoyalty == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbarLoyalty = ToolbarSettingsBinding.bind(toolbarLoyalty);

      return new FragmentClubLoyaltyBinding((ConstraintLayout) rootView,
          fragmentClubLoyaltyContainer, fullscreenChildFragmentContainer, giftcardLoading,
          loyaltyRecycler, binding_toolbarLoyalty);
    }
    // getResourceName converts the failing id to package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
