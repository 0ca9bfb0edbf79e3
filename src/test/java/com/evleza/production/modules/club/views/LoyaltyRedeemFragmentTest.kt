/*
 * Tests the club's redeem flow under Robolectric. A member with a full pie is shown the reward
 * dialog, and the balance then includes the reward. The member picks an amount in
 * TransferActivity's redeem fragment and redeems it against a cart. The test then checks the
 * amount sent to the backend's redeem endpoint.
 */
package com.evleza.production.modules.club.views

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import app.dialogs.AmountPickerDialog
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class LoyaltyRedeemFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A member whose pie is full sees its earnings added to the balance (RedeemSuccessDialog),
     * then redeems more than the balance held before the reward on the cart: the amount is picked,
     * sent with the cart's store, and the club page says it is in the cart.
     */
    @Test
    fun memberWithAFullPieSeesTheRewardThenRedeemsAnAmountInTheCart() {
        val device = startAtHome()
        val reward = rewardOfTheFullPie(device)
        // Puts one product in the cart before redeeming, so the redemption has a cart and its
        // store to go with.
        Backend.addToCart(ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, 2, null, null))
        assertEquals("\$4.25 has been added to your available balance",
            reward.findViewById<TextView>(R.id.loyalty_redeem_success_added_amount).text.toString())
        reward.findViewById<View>(R.id.loyalty_redeem_success_close).performClick()
        device.settle()

        // $24.25 is the $4.25 reward on top of the $20.00 held before.
        assertTrue(device.shows("You have \$24.25 to use"))
        device.tap("Redeem")
        assertEquals(TransferActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("\$24.25"))
        device.tap("\$24.25")
        // The amount picker is a child fragment of the redeem fragment, found by the tag "dialog".
        val picker = (device.top as TransferActivity).redeemFragment.childFragmentManager
            .findFragmentByTag("dialog") as AmountPickerDialog
        // Here 22 dollars and 20 cents give $22.20, an amount below the $24.25 on offer.
        picker.requireView().findViewById<NumberPicker>(R.id.dollar_picker).value = 22
        picker.requireView().findViewById<NumberPicker>(R.id.cent_picker).value = 20
        picker.requireView().findViewById<View>(R.id.dollar_done).performClick()
        device.settle().tap("REDEEM")

        assertEquals(HomeActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Congratulations!"))
        // The last request to the redeem path is parsed, and its amount is compared within 0.001
        // because it is a double.
        val sent = JsonParser.parseString(BackendServer.received().last { it.path == "/checkout/api/v1/club_11_11/redeem/" }.body).asJsonObject
        assertEquals(22.20, sent["amount"].asDouble, 0.001)
    }
}
