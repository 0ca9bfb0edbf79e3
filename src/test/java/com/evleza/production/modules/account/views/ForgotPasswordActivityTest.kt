/*
 * Opens the forgot-password screen from sign-in, submits an email and waits for the confirmation
 * dialog. It then checks that the Backend's outbox holds exactly one mail, whose first field is
 * that address.
 */
package com.evleza.production.modules.account.views

import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForgotPasswordActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** From sign-in, a user asks for a reset of a forgotten password and is told the mail is on its way. */
    @Test
    fun forgotPasswordSendsTheResetMail() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account")
        device.click(R.id.account_signin).tap("Forgot password")
        assertEquals(ForgotPasswordActivity::class.java, device.top.javaClass)

        // The dialog marks the end of the request, so the outbox is read only after the dialog
        // shows.
        device.type(R.id.forgot_email_field, "alex@example.com").click(R.id.forgot_reset)
            .until("the mail sent dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }

        // single also fails when more or fewer than one mail was sent.
        assertEquals("alex@example.com", BackendServer.outbox().single()[0])
    }
}
