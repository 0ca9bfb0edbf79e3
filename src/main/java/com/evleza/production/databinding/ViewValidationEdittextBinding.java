/*
 * Collects the seven child views of a validated text field layout (card image, delete icon, edit
 * text, end image, error text, title and underline) into one object with final, non-null fields.
 * bind resolves them one after another and returns only when all seven are present; on the first
 * gap it throws a NullPointerException carrying that view's resource name. inflate attaches the
 * layout to a caller-supplied parent before binding, so the parent is also the binding's root.
 * Callers get every view from this object rather than searching the hierarchy themselves.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPEditText;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewValidationEdittextBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView validationEdittextCardImage;

    @NonNull
    public final AppCompatImageView validationEdittextDelete;

    @NonNull
    public final PPEditText validationEdittextEdit;

    @NonNull
    public final AppCompatImageView validationEdittextEndImage;

    @NonNull
    public final PPTextView validationEdittextError;

    @NonNull
    public final PPTextView validationEdittextTitle;

    @NonNull
    public final View validationEdittextUnderline;

    /**
     * Private so that instances come only from bind or inflate, which guarantee no argument is
     * null.
     */
    private ViewValidationEdittextBinding(@NonNull View rootView, @NonNull AppCompatImageView validationEdittextCardImage, @NonNull AppCompatImageView validationEdittextDelete, @NonNull PPEditText validationEdittextEdit, @NonNull AppCompatImageView validationEdittextEndImage, @NonNull PPTextView validationEdittextError, @NonNull PPTextView validationEdittextTitle, @NonNull View validationEdittextUnderline) {
        this.rootView = rootView;
        this.validationEdittextCardImage = validationEdittextCardImage;
        this.validationEdittextDelete = validationEdittextDelete;
        this.validationEdittextEdit = validationEdittextEdit;
        this.validationEdittextEndImage = validationEdittextEndImage;
        this.validationEdittextError = validationEdittextError;
        this.validationEdittextTitle = validationEdittextTitle;
        this.validationEdittextUnderline = validationEdittextUnderline;
    }

    @NonNull
    public static ViewValidationEdittextBinding bind(@NonNull View view) {
        // The lookups run in this fixed order and each one is nested inside the previous success,
        // so a later view is never searched for once an earlier one is missing.
        int i = ViewIds.validation_edittext_card_image;
        AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (cardImage != null) {
            i = ViewIds.validation_edittext_delete;
            AppCompatImageView delete = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (delete != null) {
                i = ViewIds.validation_edittext_edit;
                PPEditText edit = (PPEditText) ViewBindings.findChildViewById(view, i);
                if (edit != null) {
                    i = ViewIds.validation_edittext_end_image;
                    AppCompatImageView endImage = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (endImage != null) {
                        i = ViewIds.validation_edittext_error;
                        PPTextView error = (PPTextView) ViewBindings.findChildViewById(view, i);
                        if (error != null) {
                            i = ViewIds.validation_edittext_title;
                            PPTextView title = (PPTextView) ViewBindings.findChildViewById(view, i);
                            if (title != null) {
                                i = ViewIds.validation_edittext_underline;
                                // The underline is kept as a plain View, so unlike the other six
                                // lookups no cast is applied and any view type with this ID is
                                // accepted.
                                View underline = ViewBindings.findChildViewById(view, i);
                                if (underline != null) {
                                    return new ViewValidationEdittextBinding(view, cardImage, delete, edit, endImage, error, title, underline);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null; e.g. if everything through the
        // end image is found but the error text is not, i equals validation_edittext_error and
        // that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewValidationEdittextBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_validation_edittext, viewGroup);
            // bind receives the parent, not a separate inflated view, so getRoot on the result
            // returns viewGroup.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
