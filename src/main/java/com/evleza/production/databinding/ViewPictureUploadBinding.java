/*
 * Binds the view_picture_upload layout, a LinearLayout with two text views, to typed fields.
 * inflate builds the layout and passes its root to bind. bind finds both texts by id and throws,
 * naming the first one missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewPictureUploadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PPTextView pictureUploadMedia;

  @NonNull
  public final PPTextView pictureUploadPhoto;

  private ViewPictureUploadBinding(@NonNull LinearLayout rootView,
      @NonNull PPTextView pictureUploadMedia, @NonNull PPTextView pictureUploadPhoto) {
    this.rootView = rootView;
    this.pictureUploadMedia = pictureUploadMedia;
    this.pictureUploadPhoto = pictureUploadPhoto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false goes to the inflater even when the caller asks to attach, because the
    // manual addView below does the attaching; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_picture_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPictureUploadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.picture_upload_media;
      PPTextView pictureUploadMedia = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureUploadMedia == null) {
        break missingId;
      }

      id = R.id.picture_upload_photo;
      PPTextView pictureUploadPhoto = (PPTextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureUploadPhoto == null) {
        break missingId;
      }

      // Reached only when both texts were found; picture_upload_media is checked first, so it is
      // the id named when both are missing. The root must be a LinearLayout for the cast.
      return new ViewPictureUploadBinding((LinearLayout) rootView, pictureUploadMedia,
          pictureUploadPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
