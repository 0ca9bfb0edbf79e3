/*
 * Tests the "Scan in store" screen under Robolectric. It opens the seed member's card and reads
 * the shown card number and name. It then decodes the QR image back to text with ZXing to check
 * what it carries. It also checks that no Google Wallet button is shown and no wallet request
 * reaches the backend.
 */
package com.evleza.production.modules.club.views

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ScanClubCardActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Copies the bitmap's pixels row by row, with a stride of its width, into a luminance source.
     * It binarizes them and decodes them as a QR code. QRCodeReader throws if no code is found,
     * which fails the test.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * "Scan in store" shows the member's card with a QR code carrying the card number (from
     * its balance token) and the customer id (from the access token); Google Wallet, which the
     * stand-in reports unavailable, offers no button.
     */
    @Test
    fun scanInStoreShowsTheCardCode() {
        val device = clubTabOfTheSeedMember()

        device.tap("Scan in store")

        assertEquals(ScanClubCardActivity::class.java, device.top.javaClass)
        assertEquals("7000000000005001", device.top.findViewById<TextView>(R.id.user_card_number).text.toString())
        assertTrue(device.shows("Alex Martin"))
        val code = decode((device.top.findViewById<ImageView>(R.id.qr_image).drawable as BitmapDrawable).bitmap)
        // Only the text up to the request_id tag is compared, so whatever follows it does not
        // matter. The decoded text is the assertion's message.
        assertTrue(code, code.startsWith("<data type=\"loyaltyCard\"><card card_number=\"7000000000005001\"/></data>" +
            "<data type=\"wallet\"><customer_id>5001</customer_id><request_id>"))
        assertFalse(device.top.findViewById<View>(R.id.addToGoogleWalletButton).isShown)
        // No request path ending in google_wallet reached the backend.
        assertFalse(BackendServer.received().any { it.path.endsWith("google_wallet") })
    }
}
