/*
 * Binds the one text view of a config disclaimer layout. inflate attaches the content to a
 * required parent and binds the parent. bind throws a NullPointerException naming
 * disclaimer_content when that child is absent.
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
 * Binding for the view_config_disclaimer layout.
 */
public final class ViewConfigDisclaimerBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PPTextView disclaimerContent;

    private ViewConfigDisclaimerBinding(@NonNull View rootView,
            @NonNull PPTextView disclaimerContent) {
        this.rootView = rootView;
        this.disclaimerContent = disclaimerContent;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ViewConfigDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected before inflating, since bind needs the parent as the view to
        // search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_config_disclaimer, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewConfigDisclaimerBinding bind(@NonNull View rootView) {
        // With a single child, the id is used directly rather than through a labeled block and a
        // shared id variable.
        PPTextView disclaimerContent =
                (PPTextView) ViewBindings.findChildViewById(rootView, ViewIds.disclaimer_content);
        if (disclaimerContent == null) {
            String missingId =
                    rootView.getResources().getResourceName(ViewIds.disclaimer_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is kept as given, with no cast, so the root may be any view type.
        return new ViewConfigDisclaimerBinding(rootView, disclaimerContent);
    }
}
