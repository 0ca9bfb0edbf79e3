/*
 * Provides typed access to a validated dropdown layout made of a Spinner, an error text, a title
 * text and an underline view. bind resolves these four views by ID in order, building the binding
 * only when all are found and otherwise throwing an exception that names the missing resource.
 * inflate attaches the layout to a supplied parent and binds against that parent, so the parent
 * becomes the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewValidationSpinnerBinding {

    @NonNull
    private final View rootView;

    /**
     * Typed as the framework Spinner rather than a project view class, so only standard Spinner
     * methods are available through this field.
     */
    @NonNull
    public final Spinner validationSpinnerDropdown;

    @NonNull
    public final PPTextView validationSpinnerError;

    @NonNull
    public final PPTextView validationSpinnerTitle;

    @NonNull
    public final View validationSpinnerUnderline;

    private ViewValidationSpinnerBinding(@NonNull View rootView, @NonNull Spinner validationSpinnerDropdown, @NonNull PPTextView validationSpinnerError, @NonNull PPTextView validationSpinnerTitle, @NonNull View validationSpinnerUnderline) {
        this.rootView = rootView;
        this.validationSpinnerDropdown = validationSpinnerDropdown;
        this.validationSpinnerError = validationSpinnerError;
        this.validationSpinnerTitle = validationSpinnerTitle;
        this.validationSpinnerUnderline = validationSpinnerUnderline;
    }

    @NonNull
    public static ViewValidationSpinnerBinding bind(@NonNull View view) {
        // Each lookup runs only after the one before it succeeds, and i always holds the ID of the
        // most recent attempt.
        int i = ViewIds.validation_spinner_dropdown;
        Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, i);
        if (spinner != null) {
            i = ViewIds.validation_spinner_error;
            PPTextView error = (PPTextView) ViewBindings.findChildViewById(view, i);
            if (error != null) {
                i = ViewIds.validation_spinner_title;
                PPTextView title = (PPTextView) ViewBindings.findChildViewById(view, i);
                if (title != null) {
                    i = ViewIds.validation_spinner_underline;
                    View underline = ViewBindings.findChildViewById(view, i);
                    if (underline != null) {
                        return new ViewValidationSpinnerBinding(view, spinner, error, title, underline);
                    }
                }
            }
        }
        // e.g. with the dropdown present but the error text missing, i still equals
        // validation_spinner_error, so the message names that resource and the title and underline
        // are never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewValidationSpinnerBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_validation_spinner, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Returns the parent passed to inflate, or whatever view was given to bind, not a view created
     * by this class.
     */
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
