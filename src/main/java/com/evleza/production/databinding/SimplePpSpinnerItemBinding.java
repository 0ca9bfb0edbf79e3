/*
 * Binds a spinner's selected-item row whose root is a single PPTextView, exposed both as getRoot()
 * and as text1. Since no child is looked up, bind can fail only on a null root or a root that is
 * not a PPTextView.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.common.views.PPTextView;

public final class SimplePpSpinnerItemBinding {
  @NonNull
  private final PPTextView rootView;

  @NonNull
  public final PPTextView text1;

  private SimplePpSpinnerItemBinding(@NonNull PPTextView rootView, @NonNull PPTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public PPTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePpSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePpSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; with attachToParent true,
    // the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.simple_pp_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePpSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is taken directly from the root rather than found by id, so it and getRoot() return
    // the same object.
    PPTextView text1 = (PPTextView) rootView;

    return new SimplePpSpinnerItemBinding((PPTextView) rootView, text1);
  }
}
