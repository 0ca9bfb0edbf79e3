/*
 * Signs up a new user, opens the profile, answers the camera request with a red 24 by 16 bitmap,
 * edits the last name and phone, and saves. It then decodes the PUT body: profile_pic must hold a
 * JPEG 24 pixels wide that is still red at its centre. After going back, the account name must
 * show the new last name.
 */
package com.evleza.production.modules.account.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonParser
import com.evleza.production.R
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Right after signing up, the user opens their profile from the Account tab, takes a new
     * picture (the camera, a device, hands back its thumbnail), changes their last name and phone
     * and saves them; the picture shows, and the profile opened again holds the saved name.
     */
    @Test
    fun editProfileAfterSignUpSavesTheNewNamePhoneAndPicture() {
        val device = signUpStepOne(Device(Backend.startApp()).launch().tap("Next"), "sam@example.com")
            .click(R.id.sign_up_bottom_skip)
            .until("the new user's name") { it.top.findViewById<TextView>(R.id.account_name)?.text == "Sam Lee" }

        device.click(R.id.account_pic)
        assertEquals(EditProfileActivity::class.java, device.top.javaClass)
        device.click(R.id.edit_profile_pic).tap("Take a photo", follow = false)
        // The started camera request is read from the activity's shadow and answered directly, so
        // no camera activity runs.
        val camera = shadowOf(device.top).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The bitmap goes in the data extra, where an ACTION_IMAGE_CAPTURE result carries its
        // thumbnail.
        shadowOf(device.top).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // Picasso hands its finished loads on in batches, 200 ms after the first: the user waits.
        device.until("the picture") { it.wait(200).top.findViewById<ImageView>(R.id.account_photo).drawable != null }

        device.type(R.id.edit_profile_last, "Martinez").type(R.id.edit_profile_phone, "4165550177").click(R.id.toolbar_save)
            .until("the saved dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }

        val put = BackendServer.received().last { it.method == "PUT" }
        assertTrue(put.path + " " + put.body, put.body.contains("Martinez") && put.body.contains("\"phone_number\":\"4165550177\""))
        // The picture is sent as a data URL; the part after base64, is the JPEG.
        val sent = JsonParser.parseString(put.body).asJsonObject["profile_pic"].asString
        val jpeg = Base64.decode(sent.substringAfter("base64,"), Base64.DEFAULT)
        val stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(24, stored.width)
        val pixel = stored.getPixel(12, 8)
        // JPEG compression shifts colours, so the centre pixel is checked against thresholds
        // instead of exact red; the hex value shows in a failure.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60)

        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        device.back().until("the saved name") { it.top.findViewById<TextView>(R.id.account_name)?.text == "Sam Martinez" }
        device.click(R.id.account_pic)
        // Reopening the profile checks that both the first and the last name are shown.
        assertTrue(device.shows("Sam") && device.shows("Martinez"))
    }
}
