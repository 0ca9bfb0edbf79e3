package com.evleza.production.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command: starts the backend stand-in, points the app at it, runs the manifest's
 * launcher activity under Robolectric on an online device that stands at -Dlocation=lat,lng with
 * location access granted, taps the buttons named in -Dtaps in turn (the intro's "Next" by
 * default) and saves a PNG of the screen it ends on (-Dscreenshot). Not a test: its name is
 * outside surefire's includes, the README runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppScreenshot {
    @After
    fun stopBackend() = Backend.stop()

    @Test
    fun capture() {
        val (lat, lng) = (System.getProperty("location") ?: "43.6487,-79.3963").split(",").map { it.toDouble() }
        val device = Device(Backend.startApp(), lat, lng).launch()
        (System.getProperty("taps") ?: "Next").split(",").filter { it.isNotBlank() }.forEach { device.tap(it) }

        val root = device.top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot") ?: "target/screenshot.png").absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out (${bitmap.width}x${bitmap.height}) of ${device.top.javaClass.name}")
    }
}
