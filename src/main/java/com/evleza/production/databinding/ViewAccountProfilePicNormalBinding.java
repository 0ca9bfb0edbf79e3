/*
 * Binds the photo image, edit icon and initials text of the view_account_profile_pic_normal
 * layout. inflate requires a parent, adds the layout's content directly into it and binds that
 * parent, so the caller's container is the root. bind keeps the root as a plain View with no cast.
 * All three children must be found, in the order photo, edit, initials, or bind throws.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAccountProfilePicNormalBinding {
  private final View rootView;

  public final AppCompatImageView accountPhoto;

  public final AppCompatImageView accountPhotoEdit;

  public final PPTextView accountPhotoInitials;

  private ViewAccountProfilePicNormalBinding(View rootView,
      AppCompatImageView accountPhoto, AppCompatImageView accountPhotoEdit,
      PPTextView accountPhotoInitials) {
    this.rootView = rootView;
    this.accountPhoto = accountPhoto;
    this.accountPhotoEdit = accountPhotoEdit;
    this.accountPhotoInitials = accountPhotoInitials;
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewAccountProfilePicNormalBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before inflating because the two-argument inflate attaches into parent and the
    // parent is then bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_account_profile_pic_normal, parent);
    return bind(parent);
  }

  /**
   * Works on any view whose descendants carry the three ids, including a parent the layout was
   * inflated into earlier.
   */
  public static ViewAccountProfilePicNormalBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.account_photo;
      AppCompatImageView accountPhoto = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoto == null) {
        break missingId;
      }

      id = R.id.account_photo_edit;
      AppCompatImageView accountPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountPhotoEdit == null) {
        break missingId;
      }

      id = R.id.account_photo_initials;
      PPTextView accountPhotoInitials = ViewBindings.findChildViewById(rootView, id);
      if (accountPhotoInitials == null) {
        break missingId;
      }

      return new ViewAccountProfilePicNormalBinding(rootView, accountPhoto, accountPhotoEdit,
          accountPhotoInitials);
    }
    // The resource name of the first id not found, not of every missing one, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
