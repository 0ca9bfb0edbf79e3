/*
 * Makes the saved credit card the default first, then adds a student meal card with its default
 * switch on. After that the last request that sets the default has to name the meal card type.
 */
package com.evleza.production.modules.payment.views

import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddMealFragmentDefaultTest {
    @After
    fun stopBackend() = Backend.stop()

    /** With a default card held, turning the switch on makes the saved meal card the default payment. */
    @Test
    fun defaultSwitchMakesTheSavedMealCardTheDefault() {
        // makeSavedCardDefault, shown in PaymentEditCreditCardFragmentTest, leaves the payment
        // list open; spinner index 1 picks a university, which the save needs.
        makeSavedCardDefault(Backend.startSignedIn(stopsCovered = true))
            .click(R.id.payment_add).tap("Student meal card")
            .type(R.id.name_on_meal_card_edittext, "Alex Martin").pick(R.id.university_on_meal_card_spinner, 1)
            .type(R.id.number_on_meal_card_edittext, "12345678").click(R.id.payment_mealcard_set_default_switch)
            .click(R.id.payment_addedit_toolbar_check_img).until("meal card listed") { it.top is PaymentSelectActivity }

        // last() takes the newest default request, the one after the card's; the body is also the
        // assert message, so a failure prints it.
        val default = BackendServer.received().last { it.method == "POST" && it.path == "/user/api/v1/cards/default" }.body
        assertTrue(default, default.contains("\"MEAL_CARD\""))
    }
}
