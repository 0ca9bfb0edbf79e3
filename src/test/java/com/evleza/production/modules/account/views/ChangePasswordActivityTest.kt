/*
 * Starts signed in, opens the password screen from the profile, and submits a wrong current
 * password and then the right one; each attempt ends in a dialog. The last PUT must still carry
 * the phone number. The final signIn with the new password checks that the change took effect on
 * the Backend.
 */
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
class ChangePasswordActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Waits until some shown dialog is still showing; both the refusal and the success end this
     * way.
     */
    private fun Device.dialogShown() = until("a dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }

    /**
     * A returning user changes their password from the profile; a wrong current password is
     * refused, the right one saves the new password and keeps the phone.
     */
    @Test
    fun changePasswordNeedsTheCurrentOne() {
        val device = Backend.startSignedIn().tap("Account")
        device.until("the user's name") { it.top.findViewById<TextView>(R.id.account_name).text == "Alex Martin" }
        device.click(R.id.account_pic).click(R.id.edit_profile_password_container)
        assertEquals(ChangePasswordActivity::class.java, device.top.javaClass)

        device.type(R.id.change_password_current_main_field, "Pizza2000").type(R.id.change_password_main_field, "Crust2025")
            .type(R.id.change_password_repeat_field, "Crust2025").click(R.id.toolbar_save).dialogShown()
        // Dismissing the refusal makes the next dialogShown wait for a new dialog instead of
        // finding the old one.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        // Only the current password is retyped; the new password fields keep what was typed
        // before.
        device.type(R.id.change_password_current_main_field, "Pizza2024").click(R.id.toolbar_save).dialogShown()
        val put = BackendServer.received().last { it.method == "PUT" }.body
        assertTrue(put, put.contains("\"phone_number\":\"4165550199\""))
        Backend.signIn(password = "Crust2025")
    }
}
