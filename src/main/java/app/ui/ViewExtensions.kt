/*
 * View helpers: visibility toggles in extension, top-level and object forms, a capture of a view's
 * window pixels into a bitmap, and a null-tolerant string comparison.
 */
package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.View

fun View.makeInvisible() { this.visibility = View.INVISIBLE }

fun View.hide() { this.visibility = View.GONE }

fun View.show() { this.visibility = View.VISIBLE }

/**
 * Distinct JVM names are needed because this function and the View.hide() extension would both
 * compile to a static hide(View) in the same class.
 */
@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

/** The same helpers called as ViewExtensions.x. */
object ViewExtensions {
    fun hide(view: View) = view.hide()
    fun show(view: View) = view.show()
}

fun View.captureBitmap(activity: Activity, onReturn: (bitmap: Bitmap) -> Unit) {
    // Get the view's width and height
    val window = activity.window ?: return
    val width = this.width
    val height = this.height

    // Create a bitmap
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    // The view's position in the window gives the source rectangle for the copy.
    val locationOfViewInWindow = IntArray(2)
    this.getLocationInWindow(locationOfViewInWindow)

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PixelCopy reads the window's rendered pixels asynchronously, and its callback runs
            // on the calling thread's looper; onReturn is called only on success, so a failed copy
            // reports nothing.
            PixelCopy.request(
                window, Rect(
                    locationOfViewInWindow[0],
                    locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + width,
                    locationOfViewInWindow[1] + height
                ), bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        onReturn(bitmap)
                    }
                },
                Handler()
            )
        } else {
            // Fallback through the root view's drawing cache
            this.rootView.isDrawingCacheEnabled = true

            // The cache is cropped to the view's rectangle and caching is switched off right
            // after; on this path onReturn runs synchronously.
            val bitmap = Bitmap.createBitmap(
                this.rootView.drawingCache,
                locationOfViewInWindow[0],
                locationOfViewInWindow[1],
                width,
                height
            )

            this.rootView.isDrawingCacheEnabled = false

            onReturn(bitmap)
        }
    } catch (e: IllegalArgumentException) {
        // PixelCopy may throw IllegalArgumentException
        e.message.let { "Error: $it" }
    }
}
/**
 * True only when the whole receiver equals other, with case ignored by default; a null receiver
 * gives false.
 */
fun String?.containsIgnoreCase(other: String?, ignoreCase: Boolean = true) = this?.equals(other, ignoreCase) == true
