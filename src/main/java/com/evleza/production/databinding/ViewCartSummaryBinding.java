/*
 * Gives typed access to the list container and title text of the cart summary layout. inflate
 * attaches the layout's content to a caller-supplied parent, then bind searches that parent's
 * descendants and stores each required child in a final field. A missing child stops construction
 * with a NullPointerException naming its resource. getRoot returns the view the lookups ran
 * against, which after inflate is the parent itself.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_cart_summary layout.
 */
public final class ViewCartSummaryBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout cartSummaryList;

    @NonNull
    public final PPTextView cartSummaryTitle;

    private ViewCartSummaryBinding(@NonNull View rootView, @NonNull LinearLayout cartSummaryList,
            @NonNull PPTextView cartSummaryTitle) {
        this.rootView = rootView;
        this.cartSummaryList = cartSummaryList;
        this.cartSummaryTitle = cartSummaryTitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCartSummaryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the shared throw below while id still
        // holds the id that failed. For example, a missing title leaves id at cart_summary_title.
        missingId: {
            id = ViewIds.cart_summary_list;
            LinearLayout cartSummaryList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cartSummaryList == null) {
                break missingId;
            }

            id = ViewIds.cart_summary_title;
            PPTextView cartSummaryTitle = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (cartSummaryTitle == null) {
                break missingId;
            }

            return new ViewCartSummaryBinding((View)rootView, cartSummaryList, cartSummaryTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewCartSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The content is attached to parent and then bound through it, so parent is required and a
        // null parent is rejected before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_cart_summary, parent);
        return bind(parent);
    }
}
