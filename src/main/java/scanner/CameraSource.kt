package scanner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * The coupon scanner's camera: opens the device camera with the facing, preview size, frame rate,
 * focus and flash modes asked of the Builder (each one only where the camera supports it), shows
 * its preview on a surface and hands the preview frames to the detector on a worker thread, one at
 * a time (a frame arriving while another is read is dropped). The callbacks hear that the camera
 * started, or that it could not be opened: no camera permission, or the camera is held elsewhere.
 */
@Suppress("DEPRECATION")
class CameraSource private constructor(
    private val context: Context,
    private val detector: Detector<*>,
    private val callbacks: Callbacks,
    private val facing: Int,
    private val requestedWidth: Int,
    private val requestedHeight: Int,
    private val requestedFps: Float,
    private val focusMode: String?,
    private var requestedFlashMode: String?
) {

    interface Callbacks {
        fun onCameraStarted()
        fun onCameraPermissionDenied()
    }

    class Builder(
        private val context: Context,
        private val detector: Detector<*>,
        private val callbacks: Callbacks
    ) {
        private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
        private var width = 1024
        private var height = 768
        private var fps = 30f
        private var focusMode: String? = null
        private var flashMode: String? = null

        fun setFacing(facing: Int) = apply { this.facing = facing }

        fun setRequestedPreviewSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setRequestedFps(fps: Float) = apply { this.fps = fps }

        fun setFocusMode(mode: String?) = apply { focusMode = mode }

        fun setFlashMode(mode: String?) = apply { flashMode = mode }

        fun build() = CameraSource(context, detector, callbacks, facing, width, height, fps, focusMode, flashMode)
    }

    private var camera: Camera? = null
    private var executor: ExecutorService? = null
    private val reading = AtomicBoolean(false)

    /** The flash mode in effect: the camera's while it runs, otherwise the one asked for. */
    val flashMode: String?
        get() = camera?.parameters?.flashMode ?: requestedFlashMode

    /** Switches the flash; false when the camera is not running or has no such mode. */
    fun setFlashMode(mode: String): Boolean {
        val running = camera ?: return false
        val parameters = running.parameters
        if (parameters.supportedFlashModes?.contains(mode) != true) return false
        parameters.flashMode = mode
        running.parameters = parameters
        requestedFlashMode = mode
        return true
    }

    /**
     * Opens the camera and starts its preview on the holder's surface; does nothing while it
     * already runs. A failing surface throws IOException, after which the camera is closed again.
     */
    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callbacks.onCameraPermissionDenied()
            return
        }
        val cameraId = findCamera()
        val opened = try {
            if (cameraId < 0) null else Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        }
        if (opened == null) {
            callbacks.onCameraPermissionDenied()
            return
        }
        try {
            val previewSize = configure(opened)
            opened.setPreviewDisplay(holder)
            val rotation = frameRotation(cameraId)
            val worker = Executors.newSingleThreadExecutor()
            opened.setPreviewCallback { data, _ -> readFrame(worker, data, previewSize, rotation) }
            opened.startPreview()
            executor = worker
            camera = opened
        } catch (e: IOException) {
            opened.release()
            throw e
        }
        callbacks.onCameraStarted()
    }

    /** Stops the preview and closes the camera; start opens it again. */
    fun stop() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        executor?.shutdownNow()
        executor = null
        reading.set(false)
    }

    /** Stops the camera and releases the detector; the source is not used again. */
    fun release() {
        stop()
        detector.release()
    }

    private fun findCamera(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) return id
        }
        return -1
    }

    private fun configure(camera: Camera): Camera.Size {
        val parameters = camera.parameters
        val size = parameters.supportedPreviewSizes.minByOrNull {
            abs(it.width - requestedWidth) + abs(it.height - requestedHeight)
        } ?: parameters.previewSize
        parameters.setPreviewSize(size.width, size.height)
        parameters.previewFormat = ImageFormat.NV21
        // Ranges are in thousandths of a frame per second.
        val fps = (requestedFps * 1000).toInt()
        parameters.supportedPreviewFpsRange?.minByOrNull { abs(it[0] - fps) + abs(it[1] - fps) }?.let {
            parameters.setPreviewFpsRange(it[0], it[1])
        }
        if (focusMode != null && parameters.supportedFocusModes?.contains(focusMode) == true) {
            parameters.focusMode = focusMode
        }
        val flash = requestedFlashMode
        if (flash != null && parameters.supportedFlashModes?.contains(flash) == true) {
            parameters.flashMode = flash
        }
        camera.parameters = parameters
        return size
    }

    /** The quarter turns that bring a frame upright for the screen's current orientation. */
    private fun frameRotation(cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenDegrees = when (display.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val degrees = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (info.orientation + screenDegrees) % 360
        } else {
            (info.orientation - screenDegrees + 360) % 360
        }
        return degrees / 90
    }

    private fun readFrame(worker: ExecutorService, data: ByteArray?, size: Camera.Size, rotation: Int) {
        if (data == null || !reading.compareAndSet(false, true)) return
        worker.execute {
            try {
                val frame = Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                    .setRotation(rotation)
                    .build()
                detector.receiveFrame(frame)
            } finally {
                reading.set(false)
            }
        }
    }
}
