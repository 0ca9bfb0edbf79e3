/*
 * Binds a config item description made of title and content text views and an image. inflate
 * attaches the layout's content to a required parent and binds that parent as the root. bind can
 * also wrap any view that already holds the three children. Lookups run content, image, then
 * title, and the first absent one aborts construction with its resource name in the exception.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_config_item_description layout.
 */
public final class ViewConfigItemDescriptionBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PPTextView configContent;

    @NonNull
    public final AppCompatImageView configImage;

    @NonNull
    public final PPTextView configTitle;

    private ViewConfigItemDescriptionBinding(@NonNull View rootView,
            @NonNull PPTextView configContent, @NonNull AppCompatImageView configImage,
            @NonNull PPTextView configTitle) {
        this.rootView = rootView;
        this.configContent = configContent;
        this.configImage = configImage;
        this.configTitle = configTitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ViewConfigItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The guard runs before inflation, so a rejected call adds nothing to any hierarchy.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_config_item_description, parent);
        // bind receives parent, not the inflate result, so getRoot returns the caller's parent.
        return bind(parent);
    }

    @NonNull
    public static ViewConfigItemDescriptionBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup. If config_image is missing, config_content has
        // already been found and config_title is never searched.
        missingId: {
            id = ViewIds.config_content;
            PPTextView configContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configContent == null) {
                break missingId;
            }

            id = ViewIds.config_image;
            AppCompatImageView configImage =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (configImage == null) {
                break missingId;
            }

            id = ViewIds.config_title;
            PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configTitle == null) {
                break missingId;
            }

            // No cast, so any root type works once all three children are found.
            return new ViewConfigItemDescriptionBinding(rootView, configContent, configImage,
                    configTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
