/*
 * Base button that reads the first entry of StyleableIds.fontAttrs from the layout attributes,
 * defaulting to 0, and passes it to FontLoader.loadFont to set the typeface; setFont applies a
 * given value the same way later.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.resources.StyleableIds
import app.ui.FontLoader

/**
 * Provides access to apply fonts
 */
open class PPButton : AppCompatButton {

    private val tag = PPButton::class.java.simpleName

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    private fun applyFont(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.fontAttrs)
        val font = array.getInt(0, 0)
        typeface = FontLoader.loadFont(context, font)
        array.recycle()
    }

    fun setFont(font: Int) {
        typeface = FontLoader.loadFont(context, font)
    }
}
