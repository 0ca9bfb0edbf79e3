/*
 * Builds a blurred, tinted snapshot of a view as a drawable. createBlurredDrawable takes the
 * view's pixels through captureBitmap and shrinks them. It blurs the small copy with a
 * RenderScript intrinsic whose radius follows a clamped strength, frees the RenderScript objects,
 * then paints a color over the result.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

internal object BlurHelper {

    /** The helper itself, for callers that reach it through an instance. */
    val instance: BlurHelper get() = this

    /**
     * The capture is scaled to a quarter per side before blurring, so a 400x800 view is blurred at
     * 100x200.
     */
    private const val downscaleFactor = 0.25f
    /**
     * This is the largest blur radius, reached at strength 1; ScriptIntrinsicBlur accepts radii
     * only above 0 and up to 25.
     */
    private const val blurRadius = 25f
    private val defaultAlpha = 0.5f
    private val overlayColor = Color.parseColor("#33ffffff")

    /**
     * Turns the view's drawing cache on only for the capture and switches it off right after.
     */
    private fun captureBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    fun createBlurredDrawable(view: View, alphaProvider: Float, overlayColor: Int): Drawable {
        val context: Context = view.context
        var bitmapOriginal = captureBitmap(view)
        val width = Math.round(bitmapOriginal.width * downscaleFactor)
        val height = Math.round(bitmapOriginal.height * downscaleFactor)

        val inputBitmap = Bitmap.createScaledBitmap(bitmapOriginal, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)

        // Clamp the blur strength to [0, 1]
        val alpha = when {
            alphaProvider > 1 -> 1f
            alphaProvider < 0 -> 0f
            else -> alphaProvider
        }
        // A zero strength skips the blur, since the intrinsic rejects radius 0, and the output
        // then stays the plain downscaled capture; with strength 0.5 the radius is 12.5.
        if (alpha > 0) {
            theIntrinsic.setRadius(blurRadius * alpha)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)
        }
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()

        val canvas = Canvas(outputBitmap)
        canvas.drawColor(overlayColor)
        return BitmapDrawable(context.resources, outputBitmap)
    }
}
