package com.evleza.production.modules.payment.views

import android.widget.CompoundButton
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.modules.payment.models.PaymentModel
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentEditCreditCardFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * From the Account tab's payment methods a signed-in user opens the
     * saved card, makes it the default (the list marks it so), then opens it again and deletes it.
     */
    @Test
    fun savedCardMadeDefaultThenDeleted() {
        val device = makeSavedCardDefault(Backend.startSignedIn(stopsCovered = true))

        device.tap("**** **** **** 1111").click(R.id.delete_payment_button).tap("Yes")
            .until("back in the list") { it.top is PaymentSelectActivity && it.shows("Other") }
        assertFalse(device.shows("**** **** **** 1111"))
        assertTrue(BackendServer.received().any { it.method == "DELETE" && it.path == "/user/api/v1/cards/" })
    }

    /** Of two saved cards of one brand, only the one whose token is the profile's default is marked default. */
    @Test
    fun onlyTheDefaultCardOfABrandIsMarkedDefault() {
        val profile = Gson().fromJson("""{"default_payment": {"payment_method": "VI", "token": "second"}}""", ProfileResponse::class.java)
        val marked = listOf("first", "second").map {
            PaymentModel.PaymentMethod.CREATOR.createFromCard(Card(Card.CARD_TYPE_VISA, "Alex Martin", "**** **** **** 1111", Card.CARD_STATUS_VALID, it), profile).mDefault
        }
        assertEquals(listOf(false, true), marked)
    }
}

/** From the Account tab's payment methods, opens the saved card and makes it the default; runs until the list marks it so. */
internal fun makeSavedCardDefault(device: Device): Device {
    device.tap("Account").tap("Payment method").until("saved cards") { it.shows("**** **** **** 1111") }
        .tap("**** **** **** 1111").until("edit screen") { it.top is PaymentAddEditActivity }
    device.top.findViewById<CompoundButton>(R.id.payment_set_default_switch).isChecked = true
    return device.click(R.id.payment_addedit_toolbar_check_img)
        .until("marked default") { it.top is PaymentSelectActivity && it.shows("Alex Martin (default)") }
}
