/*
 * Extends PPButton so that enabling or disabling it also swaps the background colour; the flag is
 * mirrored in a private field alongside the view's own enabled state.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.evleza.production.R

class FormButton constructor(
        context: Context,
        attrs: AttributeSet) 
    : PPButton(context, attrs) {

    private val tag = FormButton::class.java.simpleName

    private var enabled = true

    /**
     * Sets the view's enabled state and its background colour: green when enabled, the disabled
     * colour otherwise.
     */
    override fun setEnabled(enabled: Boolean) {
        // The super call runs first so the view's state changes before the colour;
        // setBackgroundColor replaces any background drawable set in the layout.
        super.setEnabled(enabled)
        this.enabled = enabled
        if (enabled) {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.generic_green))
        }
        else {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.button_disabled))
        }
    }
}
