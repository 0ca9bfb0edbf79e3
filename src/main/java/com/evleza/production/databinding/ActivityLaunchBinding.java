/*
 * Wraps the launch layout in an object holding typed references to a progress bar, a version
 * label, a nested intercept binding, an inner relative layout and a logo. The inflate methods
 * create the view tree and pass it to bind, which checks five children by id in a fixed order and
 * converts the intercept view into a LayoutInterceptIntroBinding. The first missing child aborts
 * bind with an exception naming it; otherwise every field is filled and the instance is returned.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityLaunchBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar launchProgress;

  public final PPTextView launchVersion;

  /**
   * A nested binding object built from the view with id layout_intercept; its children are reached
   * through it.
   */
  public final LayoutInterceptIntroBinding layoutIntercept;

  /**
   * A RelativeLayout child found by id, separate from the ConstraintLayout root that getRoot
   * returns.
   */
  public final RelativeLayout layoutLaunch;

  public final AppCompatImageView logo;

  private ActivityLaunchBinding(ConstraintLayout rootView,
      ProgressBar launchProgress, PPTextView launchVersion,
      LayoutInterceptIntroBinding layoutIntercept, RelativeLayout layoutLaunch,
      AppCompatImageView logo) {
    this.rootView = rootView;
    this.launchProgress = launchProgress;
    this.launchVersion = launchVersion;
    this.layoutIntercept = layoutIntercept;
    this.layoutLaunch = layoutLaunch;
    this.logo = logo;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually keeps the result as the inflated view itself;
    // when attaching, parent must not be null.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLaunchBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run progress, version, intercept, launch layout, logo. If both version and logo are
      // absent, launch_version is reported.
      id = R.id.launch_progress;
      ProgressBar launchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.launch_progress);
      if (launchProgress == null) {
        break missingId;
      }

      id = R.id.launch_version;
      PPTextView launchVersion = (PPTextView) ViewBindings.findChildViewById(rootView, R.id.launch_version);
      if (launchVersion == null) {
        break missingId;
      }

      id = R.id.layout_intercept;
      View layoutIntercept = ViewBindings.findChildViewById(rootView, R.id.layout_intercept);
      if (layoutIntercept == null) {
        break missingId;
      }
      // The intercept view is bound before the last two lookups; if this throws, layout_launch and
      // logo are never checked.
      LayoutInterceptIntroBinding binding_layoutIntercept = LayoutInterceptIntroBinding.bind(layoutIntercept);

      id = R.id.layout_launch;
      RelativeLayout layoutLaunch = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_launch);
      if (layoutLaunch == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      // The cast needs the passed view to be a ConstraintLayout.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, launchProgress, launchVersion,
          binding_layoutIntercept, layoutLaunch, logo);
    }
    // id still holds the value of the failed lookup, which getResourceName turns into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
