/*
 * Binds the title, content and choice text views of a config description block. inflate fills a
 * required parent with the layout's content and binds that parent. bind resolves the three
 * children in order, and the first one missing ends construction with an exception naming its
 * resource.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_config_description layout.
 */
public final class ViewConfigDescriptionBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PPTextView configChoice;

    @NonNull
    public final PPTextView configContent;

    @NonNull
    public final PPTextView configTitle;

    private ViewConfigDescriptionBinding(@NonNull View rootView, @NonNull PPTextView configChoice,
            @NonNull PPTextView configContent, @NonNull PPTextView configTitle) {
        this.rootView = rootView;
        this.configChoice = configChoice;
        this.configContent = configContent;
        this.configTitle = configTitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ViewConfigDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is not used: with a non-null root the content is attached to parent,
        // and bind then reads the children through parent.
        inflater.inflate(R.layout.view_config_description, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewConfigDescriptionBinding bind(@NonNull View rootView) {
        int id;
        // All three children share type PPTextView, so the order of checks alone decides which id
        // the error names: config_choice first, then config_content, then config_title.
        missingId: {
            id = ViewIds.config_choice;
            PPTextView configChoice = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configChoice == null) {
                break missingId;
            }

            id = ViewIds.config_content;
            PPTextView configContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configContent == null) {
                break missingId;
            }

            id = ViewIds.config_title;
            PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configTitle == null) {
                break missingId;
            }

            // No cast on rootView, so the root may be any View that has these three descendants.
            return new ViewConfigDescriptionBinding(rootView, configChoice, configContent,
                    configTitle);
        }
        // id holds the failed lookup, for example config_content when only that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
