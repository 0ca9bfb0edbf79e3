/*
 * Crops bitmaps for Picasso. transform clamps the requested size to the source and takes the
 * offset from the alignments. It then returns either the untouched source or a new cropped bitmap.
 * key names all four settings, so Picasso keeps results of different crops apart.
 */
package image

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * A Picasso transformation that crops the image to width x height (0 keeps the source's size on
 * that side), placing the kept part by the given alignments.
 */
class ImageTransform(
    private val width: Int,
    private val height: Int,
    private val horizontal: HorizontalAlignment,
    private val vertical: VerticalAlignment
) : Transformation {

    enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

    enum class VerticalAlignment { TOP, CENTER, BOTTOM }

    override fun transform(source: Bitmap): Bitmap {
        // A width of 0 or less keeps the source width, and a larger one is clamped so the crop
        // never runs past the edge. For example, with a source 100 wide, width 60 and CENTER: w =
        // 60 and x = (100 - 60) / 2 = 20.
        val w = if (width <= 0) source.width else width.coerceAtMost(source.width)
        val h = if (height <= 0) source.height else height.coerceAtMost(source.height)
        val x = when (horizontal) {
            HorizontalAlignment.LEFT -> 0
            HorizontalAlignment.CENTER -> (source.width - w) / 2
            HorizontalAlignment.RIGHT -> source.width - w
        }
        val y = when (vertical) {
            VerticalAlignment.TOP -> 0
            VerticalAlignment.CENTER -> (source.height - h) / 2
            VerticalAlignment.BOTTOM -> source.height - h
        }
        // Nothing to crop, so the source goes back as is and is not recycled.
        if (w == source.width && h == source.height) return source
        val result = Bitmap.createBitmap(source, x, y, w, h)
        // createBitmap may hand back the source itself, so only a distinct new bitmap lets the
        // source be recycled.
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "crop($width,$height,$horizontal,$vertical)"
}
