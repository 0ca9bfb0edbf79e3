/*
 * Binds the five children of the driver-tip card (action and content text, image, inner layout and
 * title) to final fields under a ConstraintLayout root. Callers either inflate a fresh copy,
 * optionally attaching it to a parent, or bind an already inflated view. Both paths end in bind,
 * which resolves every child in a fixed order and throws on the first one it cannot find.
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
 * Binding for the view_cart_tip_driver layout.
 */
public final class ViewCartTipDriverBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PPTextView cartTipAction;

    @NonNull
    public final PPTextView cartTipContent;

    @NonNull
    public final AppCompatImageView cartTipImage;

    @NonNull
    public final ConstraintLayout cartTipLayout;

    @NonNull
    public final PPTextView cartTipTheDriverTitle;

    private ViewCartTipDriverBinding(@NonNull ConstraintLayout rootView,
            @NonNull PPTextView cartTipAction, @NonNull PPTextView cartTipContent,
            @NonNull AppCompatImageView cartTipImage, @NonNull ConstraintLayout cartTipLayout,
            @NonNull PPTextView cartTipTheDriverTitle) {
        this.rootView = rootView;
        this.cartTipAction = cartTipAction;
        this.cartTipContent = cartTipContent;
        this.cartTipImage = cartTipImage;
        this.cartTipLayout = cartTipLayout;
        this.cartTipTheDriverTitle = cartTipTheDriverTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCartTipDriverBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached card: with no parent, no container supplies the root's layout
        // params and nothing is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCartTipDriverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it only shapes the root's layout params here. The explicit addView
        // below does the attaching, so attachToParent true with a null parent is not a valid call.
        View view = inflater.inflate(R.layout.view_cart_tip_driver, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCartTipDriverBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so the throw after the block reports
        // whichever of the five ids failed first. If both cart_tip_image and cart_tip_layout were
        // absent, only cart_tip_image is named, because it is checked earlier.
        missingId: {
            id = ViewIds.cart_tip_action;
            PPTextView cartTipAction = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (cartTipAction == null) {
                break missingId;
            }

            id = ViewIds.cart_tip_content;
            PPTextView cartTipContent = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (cartTipContent == null) {
                break missingId;
            }

            id = ViewIds.cart_tip_image;
            AppCompatImageView cartTipImage =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cartTipImage == null) {
                break missingId;
            }

            id = ViewIds.cart_tip_layout;
            // cartTipLayout is a ConstraintLayout found among rootView's descendants. It is a
            // separate view from the root that getRoot returns.
            ConstraintLayout cartTipLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cartTipLayout == null) {
                break missingId;
            }

            id = ViewIds.cart_tip_the_driver_title;
            PPTextView cartTipTheDriverTitle =
                    (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (cartTipTheDriverTitle == null) {
                break missingId;
            }

            return new ViewCartTipDriverBinding((ConstraintLayout)rootView, cartTipAction,
                    cartTipContent, cartTipImage, cartTipLayout, cartTipTheDriverTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable. It runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
