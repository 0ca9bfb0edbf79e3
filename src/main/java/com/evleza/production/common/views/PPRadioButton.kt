/*
 * Radio button that applies the font from the first fontAttrs entry, then at construction switches
 * itself to right-to-left layout, pads its right edge by margin_small and swaps in the
 * pp_radio_button drawable.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.evleza.production.R
import app.resources.StyleableIds
import app.ui.FontLoader

/**
 * Radio button
 */
class PPRadioButton : AppCompatRadioButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    private val tag = PPRadioButton::class.java.simpleName

    private fun applyAttributes(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.fontAttrs)
        val font = array.getInt(0, 0)
        typeface = FontLoader.loadFont(context, font)
        array.recycle()
        layoutDirection = LAYOUT_DIRECTION_RTL
        // setPadding replaces all four paddings, so any padding given in the layout XML is
        // overwritten here.
        setPadding(0, 0, resources.getDimension(R.dimen.margin_small).toInt(), 0)
        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.pp_radio_button)
    }

    fun setFont(font: Int) {
        typeface = FontLoader.loadFont(context, font)
    }
}
