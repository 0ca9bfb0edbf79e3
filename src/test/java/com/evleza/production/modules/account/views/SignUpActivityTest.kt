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

    /**
     * A new user fills in step one, skips the club step, and comes back to the Account tab
     * signed in; later the user registers the account with the club from the Club tab, with a card.
     */
    @Test
    fun signUpWithoutTheClubThenRegisterTheAccountWithIt() {
        val device = signUpStepOne(Device(Backend.startApp()).launch().tap("Next"), "sam@example.com")
            .click(R.id.sign_up_bottom_skip).until("home") { it.top is HomeActivity }

        assertTrue(BackendServer.received().any { it.method == "POST" && it.body.orEmpty().contains("sam@example.com") })
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the new user's name") { name.isShown && name.text == "Sam Lee" }

        device.tap("Club").tap("Register")
        assertEquals(RegisterClub1111Activity::class.java, device.top.javaClass)
        device.type(R.id.sign_up_card_fields_number, "6000000000000001").type(R.id.sign_up_card_fields_pin, "123")
            .click(R.id.sign_up_bottom_continue).until("the member's card") { it.top is HomeActivity && it.shows("6000000000000001") }
        assertTrue(device.shows("Available balance: \$25.00"))
    }
}

/** Opens sign-up from the Account tab and fills in its first step, up to the club step. */
internal fun signUpStepOne(device: Device, email: String, promotions: String = "No"): Device {
    device.tap("Account").click(R.id.account_signup)
    assertEquals(SignUpActivity::class.java, device.top.javaClass)
    return device.type(R.id.edit_profile_name, "Sam").type(R.id.edit_profile_last, "Lee").type(R.id.edit_profile_email, email)
        .type(R.id.edit_profile_password_field, "Pepperoni2025").type(R.id.edit_profile_phone, "4165550123").tap(promotions)
        .click(R.id.sign_up_bottom_continue)
}
