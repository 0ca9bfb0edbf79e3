/*
 * Binds the name and value text views of one summary price row, with a RelativeLayout as its root.
 * Both inflate overloads inflate the row detached, optionally add it to parent, and then pass the
 * new view to bind. bind resolves the two children or throws, naming the first one missing.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_cart_summary_price_row layout.
 */
public final class ViewCartSummaryPriceRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PPTextView summaryEntryName;

    @NonNull
    public final PPTextView summaryEntryValue;

    private ViewCartSummaryPriceRowBinding(@NonNull RelativeLayout rootView,
            @NonNull PPTextView summaryEntryName, @NonNull PPTextView summaryEntryValue) {
        this.rootView = rootView;
        this.summaryEntryName = summaryEntryName;
        this.summaryEntryValue = summaryEntryValue;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCartSummaryPriceRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached row: no container turns the root's layout
        // attributes into layout params, and the caller must add the row itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCartSummaryPriceRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so parent only supplies layout
        // params. Adding happens separately so that the returned view is the row itself, not
        // parent. attachToParent true requires a non-null parent, because addView is called on it.
        View view = inflater.inflate(R.layout.view_cart_summary_price_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCartSummaryPriceRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.summary_entry_name;
            PPTextView summaryEntryName = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryEntryName == null) {
                break missingId;
            }

            id = ViewIds.summary_entry_value;
            PPTextView summaryEntryValue = (PPTextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryEntryValue == null) {
                break missingId;
            }

            // The cast requires rootView to be a RelativeLayout; binding any other view type fails
            // with ClassCastException.
            return new ViewCartSummaryPriceRowBinding((RelativeLayout)rootView, summaryEntryName,
                    summaryEntryValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
