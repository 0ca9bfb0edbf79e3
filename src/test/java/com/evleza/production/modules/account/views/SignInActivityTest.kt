package com.evleza.production.modules.account.views

import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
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
class SignInActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J21: from the Account tab a guest signs in with email and password; a wrong password shows the sign-in failed dialog. */
    @Test
    fun signInWithEmailAndPasswordAfterAWrongOne() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account").click(R.id.account_signin)
        assertEquals(SignInActivity::class.java, device.top.javaClass)

        device.type(R.id.signin_email_field, "alex@example.com").type(R.id.signin_password_field, "Wrong2024").click(R.id.signin_login)
            .until("the sign-in failed dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }
        device.tap("Cancel")

        device.type(R.id.signin_password_field, "Pizza2024").click(R.id.signin_login).tap("Not now").until("home") { it.top is HomeActivity }
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the user's name") { name.isShown && name.text == "Alex Martin" }
    }
}
