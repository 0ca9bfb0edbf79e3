/*
 * Signs up with the promotions answer set to Yes and the club step skipped. It then reads the
 * single register request the backend received and checks that only the app's promotions flag is
 * true in it.
 */
package com.evleza.production.modules.account.views

import backend.BackendServer
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpActivityPromotionsTest {
    @After
    fun stopBackend() = Backend.stop()

    /** Agreeing to the app's promotions at sign-up, without the club, is not taken as the club's consent. */
    @Test
    fun promotionsConsentIsNotSentAsTheClubs() {
        // The promotions argument is the label tapped on step one; Skip leaves the club step
        // without a card.
        signUpStepOne(Device(Backend.startApp()).launch().tap("Next"), "sam@example.com", promotions = "Yes")
            .click(R.id.sign_up_bottom_skip).until("home") { it.top is HomeActivity }

        // single fails the test if the register request was posted zero times or more than once.
        val sent = BackendServer.received().single { it.method == "POST" && it.path == "/user/api/v1/register" }.body
        // The body is the assertion message, so a failure shows what was sent; both flags are
        // matched as JSON text without spaces.
        assertTrue(sent, sent.contains("\"optin_pp_promotions\":true") && sent.contains("\"optin_club11_promotions\":false"))
    }
}
