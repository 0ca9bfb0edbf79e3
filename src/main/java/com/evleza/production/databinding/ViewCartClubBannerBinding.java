/*
 * Binds the cart club banner layout's twelve child views to typed fields. inflate requires a
 * parent, adds the layout's content to it, and then binds that parent, so getRoot returns the
 * caller's container. bind looks up each id in alphabetical order, from
 * club_banner_available_content through guideline3. It throws a NullPointerException naming the
 * first id it does not find, so a binding is returned only when all twelve views exist.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewCartClubBannerBinding {
  /**
   * This is the parent given to inflate or the view given to bind, so it is typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PPTextView clubBannerAvailableContent;

  @NonNull
  public final PPTextView clubBannerAvailableTitle;

  @NonNull
  public final PPTextView clubBannerEarnContent;

  @NonNull
  public final PPTextView clubBannerEarnTitle;

  @NonNull
  public final Group clubBannerLogin;

  @NonNull
  public final PPTextView clubBannerLoginContent;

  @NonNull
  public final PPTextView clubBannerLoginTitle;

  @NonNull
  public final AppCompatImageView clubBannerLogo;

  @NonNull
  public final Group clubBannerLogout;

  /**
   * Typed only as View, so its lookup needs no cast and accepts a view of any class under this id.
   */
  @NonNull
  public final View clubBannerSeparator;

  @NonNull
  public final CardView clubBannerView;

  /**
   * A ConstraintLayout Guideline must still be present as a child. Without it, bind fails the same
   * way as for a missing text view.
   */
  @NonNull
  public final Guideline guideline3;

  private ViewCartClubBannerBinding(@NonNull View rootView,
      @NonNull PPTextView clubBannerAvailableContent, @NonNull PPTextView clubBannerAvailableTitle,
      @NonNull PPTextView clubBannerEarnContent, @NonNull PPTextView clubBannerEarnTitle,
      @NonNull Group clubBannerLogin, @NonNull PPTextView clubBannerLoginContent,
      @NonNull PPTextView clubBannerLoginTitle, @NonNull AppCompatImageView clubBannerLogo,
      @NonNull Group clubBannerLogout, @NonNull View clubBannerSeparator,
      @NonNull CardView clubBannerView, @NonNull Guideline guideline3) {
    this.rootView = rootView;
    this.clubBannerAvailableContent = clubBannerAvailableContent;
    this.clubBannerAvailableTitle = clubBannerAvailableTitle;
    this.clubBannerEarnContent = clubBannerEarnContent;
    this.clubBannerEarnTitle = clubBannerEarnTitle;
    this.clubBannerLogin = clubBannerLogin;
    this.clubBannerLoginContent = clubBannerLoginContent;
    this.clubBannerLoginTitle = clubBannerLoginTitle;
    this.clubBannerLogo = clubBannerLogo;
    this.clubBannerLogout = clubBannerLogout;
    this.clubBannerSeparator = clubBannerSeparator;
    this.clubBannerView = clubBannerView;
    this.guideline3 = guideline3;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartClubBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once, with a NullPointerException whose
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then searches parent, so the
    // children must already be inside it.
    inflater.inflate(R.layout.view_cart_club_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartClubBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. If both club_banner_logo and
      // club_banner_view are missing, the error names club_banner_logo.
      id = R.id.club_banner_available_content;
      PPTextView clubBannerAvailableContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerAvailableContent == null) {
        break missingId;
      }

      id = R.id.club_banner_available_title;
      PPTextView clubBannerAvailableTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerAvailableTitle == null) {
        break missingId;
      }

      id = R.id.club_banner_earn_content;
      PPTextView clubBannerEarnContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerEarnContent == null) {
        break missingId;
      }

      id = R.id.club_banner_earn_title;
      PPTextView clubBannerEarnTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerEarnTitle == null) {
        break missingId;
      }

      id = R.id.club_banner_login;
      Group clubBannerLogin = (Group) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerLogin == null) {
        break missingId;
      }

      id = R.id.club_banner_login_content;
      PPTextView clubBannerLoginContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerLoginContent == null) {
        break missingId;
      }

      id = R.id.club_banner_login_title;
      PPTextView clubBannerLoginTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerLoginTitle == null) {
        break missingId;
      }

      id = R.id.club_banner_logo;
      // A view that has this id but is not an AppCompatImageView fails the cast with a
      // ClassCastException, not the missing-id error.
      AppCompatImageView clubBannerLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerLogo == null) {
        break missingId;
      }

      id = R.id.club_banner_logout;
      Group clubBannerLogout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerLogout == null) {
        break missingId;
      }

      id = R.id.club_banner_separator;
      // This lookup has no cast, so it can fail only through the null check and never with a
      // ClassCastException.
      View clubBannerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (clubBannerSeparator == null) {
        break missingId;
      }

      id = R.id.club_banner_view;
      CardView clubBannerView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (clubBannerView == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // guideline3 is checked last because its id name sorts after every club_banner_ id.
      Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, so no field of the returned binding is
      // null.
      return new ViewCartClubBannerBinding(rootView, clubBannerAvailableContent,
          clubBannerAvailableTitle, clubBannerEarnContent, clubBannerEarnTitle, clubBannerLogin,
          clubBannerLoginContent, clubBannerLoginTitle, clubBannerLogo, clubBannerLogout,
          clubBannerSeparator, clubBannerView, guideline3);
    }
    // After a break, id holds the lookup that failed. getResourceName converts it to a name of the
    // form package:id/club_banner_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
