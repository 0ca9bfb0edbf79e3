/*
 * Binds a button and its progress bar from a spinner-button layout, resolving both by ID in bind
 * and storing them in final fields. inflate adds the layout to a parent and then binds against
 * that parent, which becomes the root returned by getRoot.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPButton;

import androidx.viewbinding.ViewBindings;

public final class ViewSpinnerButtonBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final PPButton spinnerButton;

    @NonNull
    public final ProgressBar spinnerButtonLoader;

    private ViewSpinnerButtonBinding(@NonNull View rootView, @NonNull PPButton spinnerButton, @NonNull ProgressBar spinnerButtonLoader) {
        this.rootView = rootView;
        this.spinnerButton = spinnerButton;
        this.spinnerButtonLoader = spinnerButtonLoader;
    }

    @NonNull
    public static ViewSpinnerButtonBinding bind(@NonNull View view) {
        // The button is looked up first, so if both views are absent the error names
        // spinner_button; if only the loader is absent, i has moved on and the message names
        // spinner_button_loader.
        int i = ViewIds.spinner_button;
        PPButton spinnerButton = (PPButton) ViewBindings.findChildViewById(view, i);
        if (spinnerButton != null) {
            i = ViewIds.spinner_button_loader;
            ProgressBar spinnerButtonLoader = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (spinnerButtonLoader != null) {
                return new ViewSpinnerButtonBinding(view, spinnerButton, spinnerButtonLoader);
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // shows a readable name rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewSpinnerButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_spinner_button, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
