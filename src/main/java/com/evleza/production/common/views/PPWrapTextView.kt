/*
 * Text view that measures normally, then measures again at a narrower width when its widest
 * laid-out line plus compound padding is less than the first result. This removes the empty space
 * that wrapped multi-line text otherwise leaves to the right of its longest line.
 */
package com.evleza.production.common.views

import android.content.Context
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class PPWrapTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyle) {

    /**
     * Walks every line of the current layout and returns the largest line width in pixels, or 0
     * when the layout has no lines.
     */
    private fun measureMaxLineWidth(layout: Layout): Float {
        var maxWidth = 0f
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i)
            }
        }
        return maxWidth
    }

    // Shrinks the measured width down to the widest line of the laid out text
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        if (layout != null) {
            // Rounds the fractional line width up, for example 120.3 to 121, so the text still
            // fits on the same lines, then adds the compound padding on both sides.
            val width = ceil(measureMaxLineWidth(layout).toDouble()).toFloat().toInt() +
                    compoundPaddingLeft + compoundPaddingRight
            // The second pass runs only when narrower and keeps the caller's original width mode.
            if (width < measuredWidth) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec
                )
            }
        }
    }

}
