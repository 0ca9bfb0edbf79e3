/*
 * Binds the three child views of the view_account_profile_pic_mini layout, which has no root of
 * its own in this binding. inflate adds the layout's content straight into the given parent and
 * then binds that parent. The parent therefore becomes the binding's root, and bind can also be
 * pointed at any container that already holds the three ids.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewAccountProfilePicMiniBinding {
  private final View rootView;

  public final AppCompatImageView profilePhoto;

  public final AppCompatImageView profilePhotoEdit;

  public final PPTextView profilePhotoInitials;

  private ViewAccountProfilePicMiniBinding(View rootView,
      AppCompatImageView profilePhoto, AppCompatImageView profilePhotoEdit,
      PPTextView profilePhotoInitials) {
    this.rootView = rootView;
    this.profilePhoto = profilePhoto;
    this.profilePhotoEdit = profilePhotoEdit;
    this.profilePhotoInitials = profilePhotoInitials;
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewAccountProfilePicMiniBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The content is always added to parent, so there is nothing to bind without one; null fails
    // here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_account_profile_pic_mini, parent);
    // The children now sit under parent, so the lookup runs there and parent becomes the root.
    return bind(parent);
  }

  public static ViewAccountProfilePicMiniBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.profile_photo;
      AppCompatImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_edit;
      AppCompatImageView profilePhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoEdit == null) {
        break missingId;
      }

      id = R.id.profile_photo_initials;
      PPTextView profilePhotoInitials = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoInitials == null) {
        break missingId;
      }

      return new ViewAccountProfilePicMiniBinding(rootView, profilePhoto, profilePhotoEdit,
          profilePhotoInitials);
    }
    // id is the first lookup that found nothing; later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
