/*
 * Picasso transformation that crops a bitmap to its centred square and redraws it as an
 * anti-aliased circle on a new bitmap, with key naming it in Picasso's cache keys.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

internal class CircleTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size : Int = source.width.coerceAtMost(source.height)
        // The offsets centre the crop, so a 300x200 source gives size 200, x 50 and y 0.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squaredBitmap : Bitmap = Bitmap.createBitmap(source, x, y, size, size)
        // Picasso expects the source to be recycled when a different bitmap is returned; the crop
        // can be the source itself, which is then kept.
        if (squaredBitmap != source) { source.recycle() }
        val bitmap : Bitmap = Bitmap.createBitmap(size, size, squaredBitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val r : Float = (size / 2f)
        canvas.drawCircle(r, r, r, paint)
        squaredBitmap.recycle()
        return bitmap
    }
    override fun key(): String { return "circle" }
}
