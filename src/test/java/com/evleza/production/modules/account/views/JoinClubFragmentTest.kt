/*
 * Drives the app through sign-up and the club step, then checks the Club tab. The shared
 * signUpStepOne helper fills step one. The test types a card number and PIN into the club fields,
 * registers, and waits for home. It then opens the Club tab and looks for the card and its
 * balance.
 */
package com.evleza.production.modules.account.views

import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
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
class JoinClubFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** At sign-up's club step a new user joins with the club card they have; the Club tab shows it as theirs. */
    @Test
    fun signUpJoinsTheClubWithTheUsersCard() {
        val device = signUpStepOne(Device(Backend.startApp()).launch().tap("Next"), "kim@example.com")
        device.type(R.id.sign_up_card_fields_number, "6000000000000002").type(R.id.sign_up_card_fields_pin, "321")
            .click(R.id.sign_up_bottom_register).until("home") { it.top is HomeActivity }

        // The balance is checked only once the card number is shown, so the assertion runs after
        // the Club tab has loaded the card.
        device.tap("Club").until("the member's card") { it.shows("6000000000000002") }
        assertTrue(device.shows("Available balance: \$50.00"))
    }
}
