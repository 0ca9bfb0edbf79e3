package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Where pictures come from and go to: the camera and gallery pickers (their results come back to
 * the activity with request codes 1 and 0), bitmaps read from a picked uri, JPEG base64 text for
 * the profile picture, files saved in the app's cache, and snapshots of views for sharing.
 */
object PictureSourceLauncher {
    private const val GALLERY_REQUEST_CODE = 0
    private const val CAMERA_REQUEST_CODE = 1

    fun openCamera(activity: Activity?) {
        activity?.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE)
    }

    fun openGallery(activity: Activity?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
        activity?.startActivityForResult(intent, GALLERY_REQUEST_CODE)
    }

    fun getBitmapFromUri(uri: Uri, context: Context): Bitmap =
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }

    fun loadBitmap(uri: Uri, context: Context): Bitmap = getBitmapFromUri(uri, context)

    fun getBase64Image(bitmap: Bitmap): String {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    fun encodeBitmap(bitmap: Bitmap): String = getBase64Image(bitmap)

    /** Writes the bitmap as a PNG under fileName in the cache, replacing an earlier one. */
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Uri {
        val file = File(context.cacheDir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    fun getFilePathFor(bitmap: Bitmap, context: Context, fileName: String): Uri = saveBitmap(context, bitmap, fileName)

    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Every row of the list drawn one under the other; null for a list with no rows. */
    fun captureRecyclerView(recyclerView: RecyclerView): Bitmap? {
        val adapter = recyclerView.adapter ?: return null
        if (adapter.itemCount == 0) return null
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)
            captureView(holder.itemView)
        }
        return rows.reduce { top, bottom -> combineBitmaps(top, bottom) }
    }

    /** top above bottom, on white, as wide as the wider of the two. */
    fun combineBitmaps(top: Bitmap, bottom: Bitmap): Bitmap {
        val combined = Bitmap.createBitmap(maxOf(top.width, bottom.width), top.height + bottom.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(top, 0f, 0f, null)
        canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
        return combined
    }
}
