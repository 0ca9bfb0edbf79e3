/*
 * Binds a config section made of a title text view and a BoxSelectorView. inflate adds the
 * layout's content straight into a required parent and binds that parent, so getRoot returns the
 * caller's view group. bind can also be used on a view that already contains both children, and
 * throws when either is absent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;
import com.evleza.production.modules.config.views.BoxSelectorView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_config_box_selector layout.
 */
public final class ViewConfigBoxSelectorBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BoxSelectorView configSelector;

    @NonNull
    public final PPTextView configTitle;

    private ViewConfigBoxSelectorBinding(@NonNull View rootView,
            @NonNull BoxSelectorView configSelector, @NonNull PPTextView configTitle) {
        this.rootView = rootView;
        this.configSelector = configSelector;
        this.configTitle = configTitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ViewConfigBoxSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The null check runs before inflation, so nothing is added to any hierarchy when the call
        // is rejected.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_config_box_selector, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewConfigBoxSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // config_selector is checked before config_title, so a layout lacking both reports
            // config_selector.
            id = ViewIds.config_selector;
            BoxSelectorView configSelector =
                    (BoxSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (configSelector == null) {
                break missingId;
            }

            id = ViewIds.config_title;
            PPTextView configTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (configTitle == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view type may serve as the root as long as
            // both children are found beneath it.
            return new ViewConfigBoxSelectorBinding(rootView, configSelector, configTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
