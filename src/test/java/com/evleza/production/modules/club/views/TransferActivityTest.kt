/*
 * Tests moving a gift card's balance to the club card under Robolectric. The test first enters a
 * wrong PIN and dismisses the retry dialog. It then enters the right PIN and picks an amount from
 * the card's balance. Completing the transfer returns to HomeActivity, and the test checks the new
 * balance and the amount sent to the transfer endpoint.
 */
package com.evleza.production.modules.club.views

import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import app.dialogs.AmountPickerDialog
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class TransferActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Sets the text on each ValidationEditText's inner mField, then submits step 1.
     */
    private fun enterCard(device: Device, number: String, pin: String) {
        device.top.findViewById<ValidationEditText>(R.id.transfer_gift_card_number).mField.setText(number)
        device.top.findViewById<ValidationEditText>(R.id.transfer_pin_number).mField.setText(pin)
        device.tap("Continue to step 2")
    }

    /**
     * A member moves part of a gift card's balance to the club card: a wrong PIN is refused
     * with a retry dialog, the right one shows the card's balance, the amount is picked, and the
     * club page shows the new balance.
     */
    @Test
    fun memberMovesAGiftCardBalanceToTheClubCard() {
        val device = clubTabOfTheSeedMember()
        device.tap("Add")
        assertEquals(TransferActivity::class.java, device.top.javaClass)

        // PIN 321 is refused for this card, and 123 below is accepted.
        enterCard(device, "6000000000000001", "321")
        // The retry dialog is looked up by the tag "dialog" in the activity's support fragment
        // manager. The assertion fails if it is missing.
        val retry = (device.top as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog")
        assertNotNull("a wrong PIN asks to retry", retry)
        (retry as androidx.fragment.app.DialogFragment).dismiss()
        // The test lets the dismissal finish, then checks that step 1's button is back.
        device.settle()
        assertTrue(device.shows("Continue to step 2"))

        enterCard(device, "6000000000000001", "123")
        // The card accepted, step 2 lists its number with its $25.00 balance.
        assertTrue(device.shows("6000000000000001 - \$25.00"))
        device.tap("\$25.00")
        val picker = (device.top as TransferActivity).step2Fragment.childFragmentManager
            .findFragmentByTag("dialog") as AmountPickerDialog
        // Here 10 dollars and 0 cents pick $10.00 out of the $25.00.
        picker.requireView().findViewById<NumberPicker>(R.id.dollar_picker).value = 10
        picker.requireView().findViewById<NumberPicker>(R.id.cent_picker).value = 0
        picker.requireView().findViewById<android.view.View>(R.id.dollar_done).performClick()
        device.settle()
        assertTrue(device.shows("\$10.00"))

        device.tap("Complete transfer")

        assertEquals(HomeActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Available balance: \$10.00"))
        // The last transfer request's body must carry 10.0, compared within 0.001.
        val sent = BackendServer.received().last { it.path == "/user/api/v1/club-11-11/balance/transfer" }
        assertEquals(10.0, JsonParser.parseString(sent.body).asJsonObject["amount"].asDouble, 0.001)
    }
}
