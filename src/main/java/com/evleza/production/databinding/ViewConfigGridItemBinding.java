/*
 * Binds one grid cell of the config list: a FrameLayout root containing a single required image.
 * inflate creates the cell detached, optionally adds it to parent, and then binds it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_config_grid_item layout.
 */
public final class ViewConfigGridItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView configListImage;

    private ViewConfigGridItemBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView configListImage) {
        this.rootView = rootView;
        this.configListImage = configListImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConfigGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false inflates a standalone cell that the caller must place into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConfigGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the root's layout params; the explicit addView handles attaching, so
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.view_config_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewConfigGridItemBinding bind(@NonNull View rootView) {
        // The image is searched for among rootView's descendants, not rootView itself. A null
        // result means the layout has no config_list_image.
        AppCompatImageView configListImage =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.config_list_image);
        if (configListImage == null) {
            String missingId =
                    rootView.getResources().getResourceName(ViewIds.config_list_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires a FrameLayout root; other root types fail with ClassCastException.
        return new ViewConfigGridItemBinding((FrameLayout)rootView, configListImage);
    }
}
