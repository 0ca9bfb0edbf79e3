/*
 * Binds the checkout toolbar's two sections, each a ConstraintLayout, plus the checkout, checkout
 * title and remove text views. The only inflate overload attaches the layout's content into a
 * required parent and binds that parent, so the binding's root is the caller's own view group.
 * bind can also wrap an already populated view. Lookups run in a fixed order, and the first absent
 * child aborts construction with a NullPointerException naming it.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_checkout_toolbar layout.
 */
public final class ViewCheckoutToolbarBinding {
    /**
     * Typed as plain View because the root is whatever view bind was given, such as the parent
     * passed to inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final PPTextView toolbarCheckout;

    @NonNull
    public final ConstraintLayout toolbarCheckoutSection;

    @NonNull
    public final PPTextView toolbarCheckoutTitle;

    @NonNull
    public final PPTextView toolbarRemove;

    @NonNull
    public final ConstraintLayout toolbarRemoveSection;

    private ViewCheckoutToolbarBinding(@NonNull View rootView,
            @NonNull PPTextView toolbarCheckout,
            @NonNull ConstraintLayout toolbarCheckoutSection,
            @NonNull PPTextView toolbarCheckoutTitle,
            @NonNull PPTextView toolbarRemove,
            @NonNull ConstraintLayout toolbarRemoveSection) {
        this.rootView = rootView;
        this.toolbarCheckout = toolbarCheckout;
        this.toolbarCheckoutSection = toolbarCheckoutSection;
        this.toolbarCheckoutTitle = toolbarCheckoutTitle;
        this.toolbarRemove = toolbarRemove;
        this.toolbarRemoveSection = toolbarRemoveSection;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCheckoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips construction and lands on the throw, with id left at the
        // lookup that failed.
        missingId: {
            id = ViewIds.toolbar_checkout;
            PPTextView toolbarCheckout = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarCheckout == null) {
                break missingId;
            }

            id = ViewIds.toolbar_checkout_section;
            ConstraintLayout toolbarCheckoutSection =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarCheckoutSection == null) {
                break missingId;
            }

            id = ViewIds.toolbar_checkout_title;
            PPTextView toolbarCheckoutTitle =
                    (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarCheckoutTitle == null) {
                break missingId;
            }

            id = ViewIds.toolbar_remove;
            PPTextView toolbarRemove = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarRemove == null) {
                break missingId;
            }

            id = ViewIds.toolbar_remove_section;
            ConstraintLayout toolbarRemoveSection =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarRemoveSection == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, so every public field of the
            // binding is set.
            return new ViewCheckoutToolbarBinding((View)rootView, toolbarCheckout,
                    toolbarCheckoutSection, toolbarCheckoutTitle, toolbarRemove,
                    toolbarRemoveSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewCheckoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so the null check is explicit; bind needs the
        // parent as its root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, and its return value
        // is ignored. bind then searches parent's descendants for the toolbar's children.
        inflater.inflate(R.layout.view_checkout_toolbar, parent);
        return bind(parent);
    }
}
