/*
 * Binds the view_order_recommendations layout's Guideline, two images and two text views to typed
 * fields under a ConstraintLayout root. Both inflate overloads end in bind on the newly inflated
 * root, and bind may also be used on an existing tree. bind tries five ids in order and constructs
 * the binding only when each one is found; otherwise it reports the first absent one by name.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderRecommendationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the same guideline_vert id that ViewMyPizzaBinding uses; the lookup only searches
   * under this binding's root.
   */
  @NonNull
  public final Guideline guidelineVert;

  @NonNull
  public final AppCompatImageView orderRecommendationClose;

  @NonNull
  public final PPTextView orderRecommendationContent;

  @NonNull
  public final AppCompatImageView orderRecommendationImage;

  @NonNull
  public final PPTextView orderRecommendationTitle;

  private ViewOrderRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineVert,
      @NonNull AppCompatImageView orderRecommendationClose,
      @NonNull PPTextView orderRecommendationContent,
      @NonNull AppCompatImageView orderRecommendationImage,
      @NonNull PPTextView orderRecommendationTitle) {
    this.rootView = rootView;
    this.guidelineVert = guidelineVert;
    this.orderRecommendationClose = orderRecommendationClose;
    this.orderRecommendationContent = orderRecommendationContent;
    this.orderRecommendationImage = orderRecommendationImage;
    this.orderRecommendationTitle = orderRecommendationTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind. Attachment is
    // done by addView instead, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_order_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRecommendationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // guideline_vert is checked first, so if it is missing the error names it even when later
    // views are also absent.
    missingId: {
      id = R.id.guideline_vert;
      Guideline guidelineVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      id = R.id.order_recommendation_close;
      AppCompatImageView orderRecommendationClose = ViewBindings.findChildViewById(rootView, id);
      if (orderRecommendationClose == null) {
        break missingId;
      }

      id = R.id.order_recommendation_content;
      PPTextView orderRecommendationContent = ViewBindings.findChildViewById(rootView, id);
      if (orderRecommendationContent == null) {
        break missingId;
      }

      id = R.id.order_recommendation_image;
      AppCompatImageView orderRecommendationImage = ViewBindings.findChildViewById(rootView, id);
      if (orderRecommendationImage == null) {
        break missingId;
      }

      id = R.id.order_recommendation_title;
      PPTextView orderRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderRecommendationTitle == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ViewOrderRecommendationsBinding((ConstraintLayout) rootView, guidelineVert,
          orderRecommendationClose, orderRecommendationContent, orderRecommendationImage,
          orderRecommendationTitle);
    }
    // getResourceName returns the package-qualified name, e.g.
    // com.evleza.production:id/order_recommendation_close when only the close image was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
