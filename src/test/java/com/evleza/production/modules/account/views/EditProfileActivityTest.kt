package com.evleza.production.modules.account.views

import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J24: the user opens their profile from the Account tab, changes their last name and saves it. */
    @Test
    fun editProfileSavesTheNewName() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        Backend.signIn()
        device.tap("Account")
        device.until("the user's name") { it.top.findViewById<TextView>(R.id.account_name).text == "Alex Martin" }

        device.click(R.id.account_pic)
        assertEquals(EditProfileActivity::class.java, device.top.javaClass)
        device.type(R.id.edit_profile_last, "Martinez").click(R.id.toolbar_save)
            .until("the saved dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }

        val put = BackendServer.received().last { it.method == "PUT" }
        assertTrue(put.path + " " + put.body, put.body.contains("Martinez"))
    }
}
