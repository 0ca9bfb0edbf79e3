package app.ui

import android.graphics.Typeface
import android.widget.TextView
import java.io.File

/**
 * The icon font the config names, once downloaded. A view shows an icon as the character of its
 * font key, drawn in that font; until the font has loaded it keeps its own typeface.
 */
class FontCache private constructor() {
    private var typeface: Typeface? = null

    /** A null file (a failed download) leaves the font unloaded. */
    fun loadFont(file: File?) {
        typeface = file?.let { Typeface.createFromFile(it) }
    }

    fun applyFont(fontKey: String?, view: TextView) {
        typeface?.let { view.typeface = it }
        view.text = fontKey
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance = FontCache()

        fun getInstance(): FontCache = instance
    }
}
