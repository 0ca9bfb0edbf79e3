/*
 * Adds a student meal card from the Account tab's payment methods and deletes it again. A second
 * test leaves the university unpicked, and then no meal card is saved. Both first wait for the
 * saved credit card to be listed, so the list has loaded from the backend before the add menu is
 * used.
 */
package com.evleza.production.modules.payment.views

import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddMealFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A signed-in user adds a student meal card from the Account tab's payment methods (name,
     * university, number), sees it in the list, then opens it and deletes it (PaymentEditMealcardFragment).
     */
    @Test
    fun mealCardAddedThenRemoved() {
        val device = Backend.startSignedIn(stopsCovered = true)
        // The wait on the saved card makes sure the list came from the backend before payment_add
        // is clicked.
        device.tap("Account").tap("Payment method").until("saved cards") { it.shows("**** **** **** 1111") }
            .click(R.id.payment_add).tap("Student meal card")
            .type(R.id.name_on_meal_card_edittext, "Alex Martin").pick(R.id.university_on_meal_card_spinner, 1)
            .type(R.id.number_on_meal_card_edittext, "12345678").click(R.id.payment_addedit_toolbar_check_img)
            .until("meal card listed") { it.top is PaymentSelectActivity && it.shows("**** 12345678") }
        // Spinner index 1 has to be sent as the university code the assertion names.
        val saved = BackendServer.received().last { it.method == "POST" && it.path == "/user/api/v1/meal_card/" }.body
        assertTrue(saved, saved.contains("\"university_code\":\"UOFT\""))

        // Deleting asks for confirmation, and only "Yes" goes ahead with it.
        device.tap("**** 12345678").click(R.id.delete_payment_mealcard_button).tap("Yes")
            .until("back in the list") { it.top is PaymentSelectActivity && it.shows("**** **** **** 1111") }
        // The card's row is gone from the list, and a DELETE went to the meal card endpoint.
        assertFalse(device.shows("**** 12345678"))
        assertTrue(BackendServer.received().any { it.method == "DELETE" && it.path == "/user/api/v1/meal_card/" })
    }

    /** Without a university picked, the check saves no meal card. */
    @Test
    fun mealCardWithoutAUniversityIsNotSaved() {
        // Same form as above, but with no spinner pick.
        val device = Backend.startSignedIn(stopsCovered = true)
        device.tap("Account").tap("Payment method").until("saved cards") { it.shows("**** **** **** 1111") }
            .click(R.id.payment_add).tap("Student meal card")
            .type(R.id.name_on_meal_card_edittext, "Alex Martin")
            .type(R.id.number_on_meal_card_edittext, "12345678").click(R.id.payment_addedit_toolbar_check_img)

        // Checked straight after the click with no wait, so the form has to stay open right away.
        assertTrue(device.top is PaymentAddEditActivity)
        // No save request was sent at all.
        assertFalse(BackendServer.received().any { it.method == "POST" && it.path == "/user/api/v1/meal_card/" })
    }
}
