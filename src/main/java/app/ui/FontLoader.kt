package app.ui

import android.content.Context
import android.graphics.Typeface

/**
 * Typeface for a font code, as the PP views read it from their ppFont attribute (0 when unset)
 * and code passes it: 3 (bold summary rows) and 5 (selected items) are bold, the others regular.
 */
object FontLoader {
    fun loadFont(context: Context, font: Int): Typeface =
        if (font == 3 || font == 5) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}
