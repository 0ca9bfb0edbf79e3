/*
 * Wraps the city name layout, whose ConstraintLayout root holds one required text view. Both
 * inflate overloads create the view detached, optionally add it to parent, and pass it to bind.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_city_name layout.
 */
public final class ViewCityNameBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PPTextView cityText;

    private ViewCityNameBinding(@NonNull ConstraintLayout rootView, @NonNull PPTextView cityText) {
        this.rootView = rootView;
        this.cityText = cityText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCityNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCityNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true, parent must be non-null,
        // since addView is then called on it.
        View view = inflater.inflate(R.layout.view_city_name, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCityNameBinding bind(@NonNull View rootView) {
        // With a single required child no labeled block is needed: the lookup result is checked
        // directly, and city_text is the only id that can appear in the error.
        PPTextView cityText = (PPTextView) ViewBindings.findChildViewById(rootView, ViewIds.city_text);
        if (cityText == null) {
            String missingId =
                    rootView.getResources().getResourceName(ViewIds.city_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        return new ViewCityNameBinding((ConstraintLayout)rootView, cityText);
    }
}
