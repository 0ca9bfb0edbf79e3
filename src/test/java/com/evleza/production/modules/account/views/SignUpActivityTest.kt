package com.evleza.production.modules.account.views

import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J22: a new user fills in step one, skips the club step, and comes back to the Account tab signed in. */
    @Test
    fun signUpWithoutTheClubSignsTheNewUserIn() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account").click(R.id.account_signup)
        assertEquals(SignUpActivity::class.java, device.top.javaClass)

        device.type(R.id.edit_profile_name, "Sam").type(R.id.edit_profile_last, "Lee").type(R.id.edit_profile_email, "sam@example.com")
            .type(R.id.edit_profile_password_field, "Pepperoni2025").type(R.id.edit_profile_phone, "4165550123").tap("No")
            .click(R.id.sign_up_bottom_continue).click(R.id.sign_up_bottom_skip)
            .until("home") { it.top is HomeActivity }

        assertTrue(BackendServer.received().any { it.method == "POST" && it.body.orEmpty().contains("sam@example.com") })
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the new user's name") { name.isShown && name.text == "Sam Lee" }
    }
}
