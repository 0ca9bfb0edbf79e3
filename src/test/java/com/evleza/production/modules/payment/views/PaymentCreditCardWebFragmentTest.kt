package com.evleza.production.modules.payment.views

import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentCreditCardWebFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * With the config's card gateway on: a signed-in user adds their Visa card from the Account
     * tab's payment methods through the card page (PaymentCreditCardWebFragment); the gateway
     * stand-in checks and tokenizes it, the backend stand-in takes the token and keeps the card, and
     * it is listed with its last four. A number failing the check shows the page's error and nothing
     * is saved.
     */
    @Test
    fun visaAddedThroughTheCardPage() {
        val app = Backend.startApp()
        BackendServer.useCardGateway(true)
        Backend.signIn()
        val device = Device(app, stopsCovered = true).launch().tap("Next").until("Home") { it.top is HomeActivity }
        val cardPosts = { BackendServer.received().filter { it.method == "POST" && it.path == "/user/api/v1/cards/" } }

        device.tap("Account").tap("Payment method").until("saved cards") { it.shows("**** **** **** 1111") }
            .click(R.id.payment_add).tap("Credit card")
            .type("name", "Alex Martin").type("number", "4012 8888 8888 1881").type("expiry", "12/35").type("cvv", "123")
            .click(R.id.payment_addedit_toolbar_check_img)
            .until("card listed") { it.top is PaymentSelectActivity && it.shows("**** **** **** 1881") }
        val saved = JsonParser.parseString(cardPosts().single().body).asJsonObject
        assertTrue(saved.toString(), saved.get("token").asString.startsWith("gw-") && !saved.has("card"))

        device.click(R.id.payment_add).tap("Credit card")
            .type("name", "Alex Martin").type("number", "4012 8888 8888 1882").type("expiry", "12/35").type("cvv", "123")
            .click(R.id.payment_addedit_toolbar_check_img)
            .until("the page's error") { it.shows("Check the card number.") }
        assertTrue(device.top is PaymentAddEditActivity)
        assertEquals(1, cardPosts().size)
    }
}
