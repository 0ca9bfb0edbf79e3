/*
 * Gathers the edit text, error text, show toggle text, title and underline of a password input
 * layout into final fields for direct access. bind resolves the five views by ID in declaration
 * order and builds the binding only after all of them are found. When one is missing, bind throws
 * and names that view's resource. inflate first adds the layout into the supplied parent and then
 * binds against that parent.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewValidationPasswordEdittextBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final PPEditText validationPasswordEdittextEdit;

    @NonNull
    public final PPTextView validationPasswordEdittextError;

    /**
     * The show control is typed as a text view, not a button, so any click handling must be
     * attached to this text view.
     */
    @NonNull
    public final PPTextView validationPasswordEdittextShow;

    @NonNull
    public final PPTextView validationPasswordEdittextTitle;

    @NonNull
    public final View validationPasswordEdittextUnderline;

    private ViewValidationPasswordEdittextBinding(@NonNull View rootView, @NonNull PPEditText validationPasswordEdittextEdit, @NonNull PPTextView validationPasswordEdittextError, @NonNull PPTextView validationPasswordEdittextShow, @NonNull PPTextView validationPasswordEdittextTitle, @NonNull View validationPasswordEdittextUnderline) {
        this.rootView = rootView;
        this.validationPasswordEdittextEdit = validationPasswordEdittextEdit;
        this.validationPasswordEdittextError = validationPasswordEdittextError;
        this.validationPasswordEdittextShow = validationPasswordEdittextShow;
        this.validationPasswordEdittextTitle = validationPasswordEdittextTitle;
        this.validationPasswordEdittextUnderline = validationPasswordEdittextUnderline;
    }

    @NonNull
    public static ViewValidationPasswordEdittextBinding bind(@NonNull View view) {
        // i is overwritten before each lookup, so at the throw it identifies the view that failed;
        // e.g. with edit, error and show present but the title absent, the message names
        // validation_password_edittext_title.
        int i = ViewIds.validation_password_edittext_edit;
        PPEditText edit = (PPEditText) ViewBindings.findChildViewById(view, i);
        if (edit != null) {
            i = ViewIds.validation_password_edittext_error;
            PPTextView error = (PPTextView) ViewBindings.findChildViewById(view, i);
            if (error != null) {
                i = ViewIds.validation_password_edittext_show;
                PPTextView show = (PPTextView) ViewBindings.findChildViewById(view, i);
                if (show != null) {
                    i = ViewIds.validation_password_edittext_title;
                    PPTextView title = (PPTextView) ViewBindings.findChildViewById(view, i);
                    if (title != null) {
                        i = ViewIds.validation_password_edittext_underline;
                        // The underline is taken as a bare View with no cast, so its concrete
                        // class does not matter.
                        View underline = ViewBindings.findChildViewById(view, i);
                        if (underline != null) {
                            return new ViewValidationPasswordEdittextBinding(view, edit, error, show, title, underline);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewValidationPasswordEdittextBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The layout is attached directly into viewGroup, and the lookups that follow search
            // all of viewGroup's children.
            layoutInflater.inflate(R.layout.view_validation_password_edittext, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
