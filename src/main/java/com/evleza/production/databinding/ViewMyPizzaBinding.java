/*
 * Binds the child views of the view_my_pizza layout to typed public fields, so callers can reach
 * them without doing their own id lookups. inflate adds the layout's views into a caller-supplied
 * parent and then binds against that parent, so the parent itself becomes the binding's root. bind
 * is the single place an instance is built. It looks up eight ids in a fixed order under the root
 * and either returns a binding with every field set or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewMyPizzaBinding {
  /**
   * The view the lookups searched. For instances made by inflate this is the caller's parent, not
   * a view created here, which is why the type is plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineHoriz;

  @NonNull
  public final Guideline guidelineVert;

  @NonNull
  public final PPTextView myPizzaAction;

  @NonNull
  public final PPTextView myPizzaDescription;

  @NonNull
  public final AppCompatImageView myPizzaImage;

  @NonNull
  public final ConstraintLayout myPizzaItem;

  @NonNull
  public final PPTextView myPizzaName;

  @NonNull
  public final View separator;

  /**
   * Private so instances come only from bind, which passes a view for every parameter after
   * checking each one for null.
   */
  private ViewMyPizzaBinding(@NonNull View rootView, @NonNull Guideline guidelineHoriz,
      @NonNull Guideline guidelineVert, @NonNull PPTextView myPizzaAction,
      @NonNull PPTextView myPizzaDescription, @NonNull AppCompatImageView myPizzaImage,
      @NonNull ConstraintLayout myPizzaItem, @NonNull PPTextView myPizzaName,
      @NonNull View separator) {
    this.rootView = rootView;
    this.guidelineHoriz = guidelineHoriz;
    this.guidelineVert = guidelineVert;
    this.myPizzaAction = myPizzaAction;
    this.myPizzaDescription = myPizzaDescription;
    this.myPizzaImage = myPizzaImage;
    this.myPizzaItem = myPizzaItem;
    this.myPizzaName = myPizzaName;
    this.separator = separator;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPizzaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to its root argument, so a null parent would
    // leave no container to bind; this check rejects it at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater adds the inflated views to parent and returns parent,
    // so the return value is not needed and bind searches parent directly.
    inflater.inflate(R.layout.view_my_pizza, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMyPizzaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failing lookup breaks out of this block to the error code below, with id still set to
    // the lookup that failed; only reaching the return at the end of the block avoids the throw.
    missingId: {
      id = R.id.guideline_horiz;
      Guideline guidelineHoriz = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHoriz == null) {
        break missingId;
      }

      id = R.id.guideline_vert;
      Guideline guidelineVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVert == null) {
        break missingId;
      }

      id = R.id.my_pizza_action;
      PPTextView myPizzaAction = ViewBindings.findChildViewById(rootView, id);
      if (myPizzaAction == null) {
        break missingId;
      }

      id = R.id.my_pizza_description;
      PPTextView myPizzaDescription = ViewBindings.findChildViewById(rootView, id);
      if (myPizzaDescription == null) {
        break missingId;
      }

      id = R.id.my_pizza_image;
      AppCompatImageView myPizzaImage = ViewBindings.findChildViewById(rootView, id);
      if (myPizzaImage == null) {
        break missingId;
      }

      id = R.id.my_pizza_item;
      ConstraintLayout myPizzaItem = ViewBindings.findChildViewById(rootView, id);
      if (myPizzaItem == null) {
        break missingId;
      }

      id = R.id.my_pizza_name;
      PPTextView myPizzaName = ViewBindings.findChildViewById(rootView, id);
      if (myPizzaName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ViewMyPizzaBinding(rootView, guidelineHoriz, guidelineVert, myPizzaAction,
          myPizzaDescription, myPizzaImage, myPizzaItem, myPizzaName, separator);
    }
    // getResourceName gives "package:type/entry", e.g. "com.evleza.production:id/separator"
    // when only the separator lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
