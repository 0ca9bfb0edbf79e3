/*
 * Holds typed references to the add icon, quantity label and remove icon of a quantity selector
 * layout, each looked up once by ID. inflate adds the layout under a parent and passes that parent
 * to bind. bind searches it for the three children in a fixed order and either builds the binding
 * or throws, naming the first ID it could not find. Every field is final, so a binding never looks
 * its views up again after it is created.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewQuantitySelectorBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView productRowAdd;

    @NonNull
    public final PPTextView productRowQtyLabel;

    @NonNull
    public final AppCompatImageView productRowRemove;

    private ViewQuantitySelectorBinding(@NonNull View rootView, @NonNull AppCompatImageView productRowAdd, @NonNull PPTextView productRowQtyLabel, @NonNull AppCompatImageView productRowRemove) {
        this.rootView = rootView;
        this.productRowAdd = productRowAdd;
        this.productRowQtyLabel = productRowQtyLabel;
        this.productRowRemove = productRowRemove;
    }

    @NonNull
    public static ViewQuantitySelectorBinding bind(@NonNull View view) {
        // i always holds the last ID tried, so a failed lookup is reported by that ID; e.g. if the
        // add and label views are found but the remove view is not, i is product_row_remove when
        // the throw below runs.
        int i = ViewIds.product_row_add;
        AppCompatImageView productRowAdd = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (productRowAdd != null) {
            i = ViewIds.product_row_qty_label;
            PPTextView productRowQtyLabel = (PPTextView) ViewBindings.findChildViewById(view, i);
            if (productRowQtyLabel != null) {
                i = ViewIds.product_row_remove;
                AppCompatImageView productRowRemove = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (productRowRemove != null) {
                    return new ViewQuantitySelectorBinding(view, productRowAdd, productRowQtyLabel, productRowRemove);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewQuantitySelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The check still runs despite the annotation, because @NonNull is not enforced at
        // runtime; a null parent fails here before any inflation happens.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_quantity_selector, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
