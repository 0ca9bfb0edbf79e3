/*
 * Text view that sets its typeface through FontLoader.loadFont from the first fontAttrs entry,
 * defaulting to 0; setFont applies a given value later.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StyleableIds
import app.ui.FontLoader

/**
 * Provides access to applying fonts
 */
class PPTextView : AppCompatTextView {

    private val tag = PPTextView::class.java.simpleName

    constructor(context: Context) : super(context) {
        // With a null attribute set, the values come only from the theme, so the font is 0 unless
        // the theme supplies one.
        applyFont(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    private fun applyFont(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.fontAttrs)
        val font = array.getInt(0, 0)
        typeface = FontLoader.loadFont(context, font)
        array.recycle()
    }

    fun setFont(font: Int) {
        typeface = FontLoader.loadFont(context, font)
    }
}
