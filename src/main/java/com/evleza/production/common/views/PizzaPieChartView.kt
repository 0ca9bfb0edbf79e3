/*
 * Draws a pizza image with a pie wedge erased, so that the image shown matches a percentage. The
 * bitmap is loaded once at construction. onMeasure makes the view square from its width and sizes
 * the drawing bounds to match. onDraw paints the bitmap into those bounds, then erases an arc with
 * a CLEAR paint, which the software layer set in init supports. Changing percent invalidates the
 * view, which triggers a redraw.
 */
package com.evleza.production.common.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evleza.production.R

class PizzaPieChartView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, style: Int)
            : super(context, attrs, style)

    /**
     * Expected from 0 to 100. The JvmName keeps the generated setter from clashing with setPercent
     * on the JVM.
     */
    var percent = 0f
        @JvmName("storePercent") set(value) {
            field = value
            this.invalidate()
        }

    /** The setter form four screens call. */
    fun setPercent(percent: Float) {
        this.percent = percent
    }

    private val pizzaBitmap: Bitmap

    private val fillPaint = Paint()
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }

    private val bitmapRect: Rect
    private val arcBounds: RectF

    init {
        // A software layer gives the CLEAR paint in onDraw this view's own pixels to erase.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // The drawable must be a BitmapDrawable, or the cast throws.
        pizzaBitmap = ResourcesCompat.getDrawable(context.resources, R.drawable.img_pizza, null)!!.let {
            (it as BitmapDrawable).bitmap
        }

        // The whole bitmap is the source, scaled into arcBounds when drawn.
        bitmapRect = Rect(0, 0, pizzaBitmap.width, pizzaBitmap.height)

        arcBounds = RectF()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(pizzaBitmap, bitmapRect, arcBounds, fillPaint)

        // In the layout editor, percent is forced to 100, so the sweep is 0 and the whole pizza
        // shows.
        if (isInEditMode)
            percent = 100f

        // Erases clockwise from 12 o'clock over 360 - percent * 3.6 degrees. For example, percent
        // 25 clears 270 degrees and leaves a quarter, while percent 0 clears everything.
        canvas.drawArc(arcBounds, 270f, 360f - (percent * 360f / 100), true, clearPaint)
    }


    /**
     * The height is forced equal to the width, whatever height spec was given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Square bounds sized by the width, which the next line also uses as the height.
        arcBounds.set(0f, 0f, measuredWidth.toFloat(), measuredWidth.toFloat())

        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
