/*
 * Binds a selectable option box: description and option text, an image, and a selected-check
 * image, all under a ConstraintLayout root. inflate creates the box detached, optionally adds it
 * to a parent, and then defers to bind. bind looks up the four children in a fixed order and
 * builds the binding only when all of them exist.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_config_box_action layout.
 */
public final class ViewConfigBoxActionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PPTextView boxDescription;

    @NonNull
    public final AppCompatImageView boxImage;

    @NonNull
    public final PPTextView boxOption;

    @NonNull
    public final AppCompatImageView boxSelectedCheck;

    private ViewConfigBoxActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull PPTextView boxDescription, @NonNull AppCompatImageView boxImage,
            @NonNull PPTextView boxOption, @NonNull AppCompatImageView boxSelectedCheck) {
        this.rootView = rootView;
        this.boxDescription = boxDescription;
        this.boxImage = boxImage;
        this.boxOption = boxOption;
        this.boxSelectedCheck = boxSelectedCheck;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConfigBoxActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: with no parent, nothing is attached and the root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConfigBoxActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_config_box_action, parent, false);
        if (attachToParent) {
            // Adding after inflation keeps the returned view as the box itself. With
            // attachToParent true, parent must be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewConfigBoxActionBinding bind(@NonNull View rootView) {
        int id;
        // Each failing check breaks out with id still set to the child just looked up. For a
        // layout missing only box_selected_check, the three earlier lookups succeed and the
        // message names box_selected_check.
        missingId: {
            id = ViewIds.box_description;
            PPTextView boxDescription = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (boxDescription == null) {
                break missingId;
            }

            id = ViewIds.box_image;
            AppCompatImageView boxImage =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (boxImage == null) {
                break missingId;
            }

            id = ViewIds.box_option;
            PPTextView boxOption = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (boxOption == null) {
                break missingId;
            }

            id = ViewIds.box_selected_check;
            AppCompatImageView boxSelectedCheck =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (boxSelectedCheck == null) {
                break missingId;
            }

            // The cast ties bind to ConstraintLayout roots; the four children are already known to
            // be non-null here.
            return new ViewConfigBoxActionBinding((ConstraintLayout)rootView, boxDescription,
                    boxImage, boxOption, boxSelectedCheck);
        }
        // Turns the numeric id into its readable resource name for the exception message, and only
        // on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
