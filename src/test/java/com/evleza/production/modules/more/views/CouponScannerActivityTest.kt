/*
 * Drives the coupon scanner from the More tab. Without camera permission, Home stays on top. With
 * permission, codes are entered through an EditTextDialog, and finally a QR code is shown to the
 * shadowed camera. Each accepted code returns to Home and appears in the last coupon POST. A code
 * the server refuses brings up a GenericDialogFragment and keeps the scanner on top.
 */
package com.evleza.production.modules.more.views

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.view.SurfaceView
import android.view.ViewGroup
import com.evleza.production.R
import camera.ShadowFrameCamera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import app.dialogs.EditTextDialog
import com.evleza.production.common.views.GenericDialogFragment
import backend.BackendServer
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CouponScannerActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The scanner opens from More once the camera is allowed (refused, it stays shut); a typed
     * code the stand-in doesn't know is refused with its message, a known one lands in the wallet,
     * and so does one held up to the camera.
     */
    @Test
    fun typedCouponCodeLandsInTheWallet() {
        val app = Backend.startApp()
        Backend.signIn()
        // Declares the camera system feature. The CAMERA permission is still not granted at this
        // point.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val device = Device(app).launch().tap("Next").tap("More").tap("Scan a coupon")
        // Without the permission, the tap leaves Home on top.
        assertEquals(HomeActivity::class.java, device.top.javaClass)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = device.tap("Scan a coupon").top as CouponScannerActivity
        // Taps Enter the code, fills in the single EditTextDialog, and presses its right button to
        // submit.
        val enter = { code: String ->
            device.tap("Enter the code")
            val dialog = scanner.supportFragmentManager.fragments.filterIsInstance<EditTextDialog>().single()
            dialog.binding.dialogEdittext.setText(code)
            dialog.binding.dialogRightButton.performClick()
        }
        enter("NOPE")
        // singleOrNull gives null while no refusal dialog is showing, so it also serves as the
        // wait condition.
        val refusal = { scanner.supportFragmentManager.fragments.filterIsInstance<GenericDialogFragment>().singleOrNull() }
        device.until("refused") { refusal() != null }
        assertEquals(scanner, device.top)

        refusal()!!.dismiss()
        // The code goes out trimmed but still in lower case, as the check for "2med" in the body
        // shows.
        enter(" 2med ")
        device.until("added") { it.top is HomeActivity }
        val sent = { BackendServer.received().filter { it.path == "/user/api/v1/coupons/" && it.method == "POST" } }
        assertTrue(sent().last().body, sent().last().body.contains("\"2med\""))

        // Registers camera id 0 with default info, so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        device.tap("Scan a coupon")
        // The device makes the preview's surface once the screen shows, and the camera starts on it.
        val surface = device.top.findViewById<ViewGroup>(R.id.camera_preview).getChildAt(0) as SurfaceView
        // Tells each callback on the shadow's surface holder that the surface has been created.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        // Encodes INSTORE as a 120 by 120 QR bit matrix. The loop below then paints the bitmap
        // black wherever a bit is set and white elsewhere.
        val qr = QRCodeWriter().encode("INSTORE", BarcodeFormat.QR_CODE, 120, 120)
        val code = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        for (x in 0 until 120) for (y in 0 until 120) code.setPixel(x, y, if (qr[x, y]) Color.BLACK else Color.WHITE)
        assertTrue(ShadowFrameCamera.show(code))
        device.until("scanned") { it.top is HomeActivity }
        assertTrue(sent().last().body, sent().last().body.contains("\"INSTORE\""))
    }
}
