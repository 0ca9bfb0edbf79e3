/*
 * Gives typed access to the twelve required views of the home account layout, built from
 * R.layout.fragment_home_account. inflate builds the tree and optionally attaches it to a parent,
 * then bind looks up each view under the root and passes them to the private constructor. A
 * binding therefore exists only once all twelve views were found. A missing view makes bind throw
 * with that id's resource name, and the root itself must be a CoordinatorLayout.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evleza.production.R;
import com.evleza.production.common.views.PPButton;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.modules.account.views.AccountProfilePicView;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeAccountBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PPTextView accountContact;

  /**
   * This and accountLoggedOutGroup are ConstraintLayout Groups, so changing either one's
   * visibility also changes the visibility of the views it references.
   */
  @NonNull
  public final Group accountLoggedInGroup;

  @NonNull
  public final PPTextView accountLoggedOutContent;

  @NonNull
  public final Group accountLoggedOutGroup;

  @NonNull
  public final PPTextView accountLoggedOutTitle;

  @NonNull
  public final PPTextView accountName;

  @NonNull
  public final RecyclerView accountOptionList;

  @NonNull
  public final AccountProfilePicView accountPic;

  @NonNull
  public final PPButton accountSignin;

  @NonNull
  public final PPButton accountSignup;

  /**
   * A ConstraintLayout Guideline only positions other views, but bind requires it like any other
   * view, so a layout without it makes bind throw.
   */
  @NonNull
  public final Guideline accountVertDivider;

  @NonNull
  public final AppBarLayout groupAppbar;

  /**
   * Only bind calls this, after checking every argument for null. Several parameters share the
   * PPTextView, Group or PPButton type, so a swapped argument would still compile.
   */
  private FragmentHomeAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PPTextView accountContact, @NonNull Group accountLoggedInGroup,
      @NonNull PPTextView accountLoggedOutContent, @NonNull Group accountLoggedOutGroup,
      @NonNull PPTextView accountLoggedOutTitle, @NonNull PPTextView accountName,
      @NonNull RecyclerView accountOptionList, @NonNull AccountProfilePicView accountPic,
      @NonNull PPButton accountSignin, @NonNull PPButton accountSignup,
      @NonNull Guideline accountVertDivider, @NonNull AppBarLayout groupAppbar) {
    this.rootView = rootView;
    this.accountContact = accountContact;
    this.accountLoggedInGroup = accountLoggedInGroup;
    this.accountLoggedOutContent = accountLoggedOutContent;
    this.accountLoggedOutGroup = accountLoggedOutGroup;
    this.accountLoggedOutTitle = accountLoggedOutTitle;
    this.accountName = accountName;
    this.accountOptionList = accountOptionList;
    this.accountPic = accountPic;
    this.accountSignin = accountSignin;
    this.accountSignup = accountSignup;
    this.accountVertDivider = accountVertDivider;
    this.groupAppbar = groupAppbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build LayoutParams during inflation and is attached through addView, so
   * a non-null parent is required whenever attachToParent is true.
   */
  @NonNull
  public static FragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.fragment_home_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so when several views are missing, only the first in that
   * order is named in the exception.
   */
  @NonNull
  public static FragmentHomeAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      id = R.id.account_contact;
      PPTextView accountContact = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountContact == null) {
        break missingId;
      }

      id = R.id.account_logged_in_group;
      Group accountLoggedInGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedInGroup == null) {
        break missingId;
      }

      id = R.id.account_logged_out_content;
      PPTextView accountLoggedOutContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedOutContent == null) {
        break missingId;
      }

      id = R.id.account_logged_out_group;
      Group accountLoggedOutGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedOutGroup == null) {
        break missingId;
      }

      id = R.id.account_logged_out_title;
      PPTextView accountLoggedOutTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedOutTitle == null) {
        break missingId;
      }

      id = R.id.account_name;
      PPTextView accountName = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_option_list;
      RecyclerView accountOptionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (accountOptionList == null) {
        break missingId;
      }

      id = R.id.account_pic;
      AccountProfilePicView accountPic = (AccountProfilePicView) ViewBindings.findChildViewById(rootView, id);
      if (accountPic == null) {
        break missingId;
      }

      id = R.id.account_signin;
      PPButton accountSignin = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (accountSignin == null) {
        break missingId;
      }

      id = R.id.account_signup;
      PPButton accountSignup = (PPButton) ViewBindings.findChildViewById(rootView, id);
      if (accountSignup == null) {
        break missingId;
      }

      id = R.id.account_vert_divider;
      Guideline accountVertDivider = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (accountVertDivider == null) {
        break missingId;
      }

      // Example: if only group_appbar is missing, the first eleven lookups succeed, and the
      // message ends with the resource name of R.id.group_appbar.
      id = R.id.group_appbar;
      AppBarLayout groupAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupAppbar == null) {
        break missingId;
      }

      // The root is cast after every lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException only once all twelve views were found.
      return new FragmentHomeAccountBinding((CoordinatorLayout) rootView, accountContact,
          accountLoggedInGroup, accountLoggedOutContent, accountLoggedOutGroup,
          accountLoggedOutTitle, accountName, accountOptionList, accountPic, accountSignin,
          accountSignup, accountVertDivider, groupAppbar);
    }
    // id holds the id of the failing step, because each step assigns it before its lookup.
    // getResourceName throws Resources.NotFoundException if that id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
