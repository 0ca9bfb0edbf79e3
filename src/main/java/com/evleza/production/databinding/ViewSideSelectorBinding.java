/*
 * Wraps the left, right and whole image views of a side selector layout so callers can reach them
 * as typed fields instead of calling findViewById. inflate attaches the layout to a given parent
 * and delegates to bind, which resolves the three views in order (left, right, whole). Any absent
 * view makes construction fail with a NullPointerException naming its resource, so a returned
 * binding always has all three set.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ViewSideSelectorBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView sideSelectorLeft;

    @NonNull
    public final AppCompatImageView sideSelectorRight;

    @NonNull
    public final AppCompatImageView sideSelectorWhole;

    private ViewSideSelectorBinding(@NonNull View rootView, @NonNull AppCompatImageView sideSelectorLeft, @NonNull AppCompatImageView sideSelectorRight, @NonNull AppCompatImageView sideSelectorWhole) {
        this.rootView = rootView;
        this.sideSelectorLeft = sideSelectorLeft;
        this.sideSelectorRight = sideSelectorRight;
        this.sideSelectorWhole = sideSelectorWhole;
    }

    @NonNull
    public static ViewSideSelectorBinding bind(@NonNull View view) {
        // Each result is cast to its declared type, so a child that has the right ID but a
        // different class throws ClassCastException here, not the missing-view exception.
        int i = ViewIds.side_selector_left;
        AppCompatImageView sideSelectorLeft = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (sideSelectorLeft != null) {
            i = ViewIds.side_selector_right;
            AppCompatImageView sideSelectorRight = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (sideSelectorRight != null) {
                i = ViewIds.side_selector_whole;
                AppCompatImageView sideSelectorWhole = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (sideSelectorWhole != null) {
                    return new ViewSideSelectorBinding(view, sideSelectorLeft, sideSelectorRight, sideSelectorWhole);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewSideSelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the layout to viewGroup, and bind then searches
            // the whole parent, so getRoot returns viewGroup itself and the lookups cover all of
            // its children, not only the new ones.
            layoutInflater.inflate(R.layout.view_side_selector, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
