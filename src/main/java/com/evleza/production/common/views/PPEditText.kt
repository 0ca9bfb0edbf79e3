package com.evleza.production.common.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import app.resources.StyleableIds
import app.ui.FontLoader

/**
 *  create an editText instance with a provided font
 */
open class PPEditText : AppCompatEditText {

    private val tag = PPEditText::class.java.simpleName
    var selectionEnabled = true
        @JvmName("storeSelectionEnabled") set

    /** The setter form a screen calls: with selection off the cursor stays at the end. */
    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    /**
     * Reports no autofill type, so the framework on API 26 and up does not offer to autofill this
     * field.
     */
    @TargetApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_NONE
    }

    private fun applyFont(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.fontAttrs)
        val font = array.getInt(0, 0)
        typeface = FontLoader.loadFont(context, font)
        array.recycle()
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyPreIme(keyCode, event)
    }


    /** Keeps the cursor at the end of the text while selection is disabled
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // While selection is disabled, any cursor or range that is not at the end snaps to the
        // end. For "abc", a tap at 1 becomes (3,3). The nested call that setSelection makes
        // already finds the cursor at the end, so it stops there.
        if (!selectionEnabled) {
            val text = text
            if (text != null && (selStart != text.length || selEnd != text.length)) {
                setSelection(text.length, text.length)
                return
            }
        } else {
            // Only this branch passes the change on to super.
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    fun setFont(font: Int) {
        typeface = FontLoader.loadFont(context, font)
    }
}
