/*
 * Binds the in-app web page screen's layout to typed view references: a close icon, a progress
 * bar, a toolbar with its title, a WebView, and a bottom area made of a call-to-action text, a
 * divider, a constraint Group and a LinearLayout. inflate creates activity_webview and passes the
 * root to bind. bind resolves all nine views by ID in order and throws naming the first one it
 * cannot find. There are no nested bindings here, so every field comes directly from a lookup on
 * the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PPTextView toolbarTitle;

  @NonNull
  public final PPTextView webBottomCta;

  @NonNull
  public final View webBottomDivider;

  /**
   * A ConstraintLayout Group is a helper view. It is looked up and null-checked like the others,
   * so the layout must declare it under this ID.
   */
  @NonNull
  public final Group webBottomGroup;

  @NonNull
  public final LinearLayout webBottomLayout;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull PPTextView toolbarTitle,
      @NonNull PPTextView webBottomCta, @NonNull View webBottomDivider,
      @NonNull Group webBottomGroup, @NonNull LinearLayout webBottomLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webBottomCta = webBottomCta;
    this.webBottomDivider = webBottomDivider;
    this.webBottomGroup = webBottomGroup;
    this.webBottomLayout = webBottomLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups follow alphabetical order of ID name. If img_close and webview were both missing,
      // only img_close would appear in the error.
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView,  R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView,  R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView,  R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      PPTextView toolbarTitle = ViewBindings.findChildViewById(rootView,  R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.web_bottom_cta;
      PPTextView webBottomCta = ViewBindings.findChildViewById(rootView,  R.id.web_bottom_cta);
      if (webBottomCta == null) {
        break missingId;
      }

      id = R.id.web_bottom_divider;
      View webBottomDivider = ViewBindings.findChildViewById(rootView,  R.id.web_bottom_divider);
      if (webBottomDivider == null) {
        break missingId;
      }

      id = R.id.web_bottom_group;
      Group webBottomGroup = ViewBindings.findChildViewById(rootView,  R.id.web_bottom_group);
      if (webBottomGroup == null) {
        break missingId;
      }

      id = R.id.web_bottom_layout;
      LinearLayout webBottomLayout = ViewBindings.findChildViewById(rootView,  R.id.web_bottom_layout);
      if (webBottomLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView,  R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, imgClose, progress, toolbar,
          toolbarTitle, webBottomCta, webBottomDivider, webBottomGroup, webBottomLayout, webview);
    }
    // getResourceName yields a package:id/entry string, which is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
