/*
 * Validates the current field on every text change and moves focus to the next field as soon as
 * the value is valid.
 */
package com.evleza.production.modules.location.views

import android.text.Editable
import android.text.TextWatcher
import com.evleza.production.common.validation.ValidationEditText

/**
 * Moves the focus to [nextField] as soon as [currentField] holds a valid value.
 */
class FocusNextTextWatcher(
    private val currentField: ValidationEditText,
    private val nextField: ValidationEditText,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This check runs on every keystroke, so focus is requested again on each change while the
        // value stays valid, not just on the first.
        if (currentField.validate()) {
            nextField.requestFocus()
        }
    }
}
