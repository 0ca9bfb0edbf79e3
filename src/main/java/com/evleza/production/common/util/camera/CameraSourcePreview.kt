package com.evleza.production.common.util.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import scanner.CameraSource
import java.io.IOException

/**
 * The coupon scanner's camera preview: a surface filling this view, on which the given camera
 * source starts as soon as the surface exists. The overlay argument is not drawn.
 */
class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var source: CameraSource? = null
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    source?.release()
                    source = null
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    /** Starts the source on this preview; a null source only stops the one running. */
    @Throws(IOException::class)
    fun start(cameraSource: CameraSource?, overlay: View?) {
        if (cameraSource == null) {
            stop()
            return
        }
        source = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        startRequested = false
        source?.stop()
    }

    fun release() {
        stop()
        source?.release()
        source = null
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            startRequested = false
            source?.start(surfaceView.holder)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
