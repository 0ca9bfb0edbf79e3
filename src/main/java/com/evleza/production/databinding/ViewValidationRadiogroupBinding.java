/*
 * Binds a labelled radio-choice layout: content and title text, an error text, a RadioGroup of
 * options, two radio buttons and an underline view, each held in a final field. bind fetches the
 * seven views by ID in a fixed order and constructs the binding only if every lookup succeeds,
 * otherwise it throws with the missing view's resource name. inflate places the layout into a
 * parent and reuses bind on that parent, which then serves as the root.
 */
package com.evleza.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.evleza.production.R;
import com.evleza.production.R.ViewIds;
import com.evleza.production.common.views.PPRadioButton;
import com.evleza.production.common.views.PPTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewValidationRadiogroupBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final PPTextView validationRadiogroupContent;

    @NonNull
    public final PPTextView validationRadiogroupError;

    @NonNull
    public final PPRadioButton validationRadiogroupFirst;

    /**
     * Found by its own ID, independently of the two buttons; bind does not check which parent the
     * first and second buttons have.
     */
    @NonNull
    public final RadioGroup validationRadiogroupOptions;

    @NonNull
    public final PPRadioButton validationRadiogroupSecond;

    @NonNull
    public final PPTextView validationRadiogroupTitle;

    @NonNull
    public final View validationRadiogroupUnderline;

    private ViewValidationRadiogroupBinding(@NonNull View rootView, @NonNull PPTextView validationRadiogroupContent, @NonNull PPTextView validationRadiogroupError, @NonNull PPRadioButton validationRadiogroupFirst, @NonNull RadioGroup validationRadiogroupOptions, @NonNull PPRadioButton validationRadiogroupSecond, @NonNull PPTextView validationRadiogroupTitle, @NonNull View validationRadiogroupUnderline) {
        this.rootView = rootView;
        this.validationRadiogroupContent = validationRadiogroupContent;
        this.validationRadiogroupError = validationRadiogroupError;
        this.validationRadiogroupFirst = validationRadiogroupFirst;
        this.validationRadiogroupOptions = validationRadiogroupOptions;
        this.validationRadiogroupSecond = validationRadiogroupSecond;
        this.validationRadiogroupTitle = validationRadiogroupTitle;
        this.validationRadiogroupUnderline = validationRadiogroupUnderline;
    }

    @NonNull
    public static ViewValidationRadiogroupBinding bind(@NonNull View view) {
        // The order here (content, error, first, options, second, title, underline) sets which
        // missing view is reported: only the first failure is named, even if several views are
        // absent.
        int i = ViewIds.validation_radiogroup_content;
        PPTextView content = (PPTextView) ViewBindings.findChildViewById(view, i);
        if (content != null) {
            i = ViewIds.validation_radiogroup_error;
            PPTextView error = (PPTextView) ViewBindings.findChildViewById(view, i);
            if (error != null) {
                i = ViewIds.validation_radiogroup_first;
                PPRadioButton first = (PPRadioButton) ViewBindings.findChildViewById(view, i);
                if (first != null) {
                    i = ViewIds.validation_radiogroup_options;
                    // A child with this ID that is not a RadioGroup throws ClassCastException
                    // here, which bypasses the missing-view message below.
                    RadioGroup options = (RadioGroup) ViewBindings.findChildViewById(view, i);
                    if (options != null) {
                        i = ViewIds.validation_radiogroup_second;
                        PPRadioButton second = (PPRadioButton) ViewBindings.findChildViewById(view, i);
                        if (second != null) {
                            i = ViewIds.validation_radiogroup_title;
                            PPTextView title = (PPTextView) ViewBindings.findChildViewById(view, i);
                            if (title != null) {
                                i = ViewIds.validation_radiogroup_underline;
                                View underline = ViewBindings.findChildViewById(view, i);
                                if (underline != null) {
                                    return new ViewValidationRadiogroupBinding(view, content, error, first, options, second, title, underline);
                                }
                            }
                        }
                    }
                }
            }
        }
        // e.g. if content, error and the first button resolve but the options group does not, i
        // was last set to validation_radiogroup_options, so that resource name is appended to the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewValidationRadiogroupBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected before inflation with the message "parent", because the
        // annotation alone does not stop null at runtime.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_validation_radiogroup, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
