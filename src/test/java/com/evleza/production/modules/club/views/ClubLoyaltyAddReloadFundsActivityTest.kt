package com.evleza.production.modules.club.views

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialogs.AmountPickerDialog
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidatedField
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.modules.club.models.LoyaltyCardModel
import com.evleza.production.modules.club.views.ClubLoyaltyAddReloadFundsActivity.FUNDS_ACT_TYPE
import com.evleza.production.modules.payment.views.PaymentAddCreditCardWebActivity
import com.evleza.production.modules.payment.views.PaymentSelectActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubLoyaltyAddReloadFundsActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The funds screen started by its intent: adding funds, the member enters a new card, which
     * goes encrypted with the amount; setting up an auto-reload, the member chooses the saved card on
     * the selection screen, and Save sends it with the type, frequency, amount and threshold.
     */
    @Test
    fun addFundsWithANewCardThenAutoReloadWithTheSavedCard() {
        val device = Backend.startSignedIn()
        // The host holds the member's profile, whose card token the screen reads (Home's club tab dropped the cached one).
        Backend.awaitData("the profile", AccountRepository.getInstance().getProfile(false))

        val field = { id: Int -> (device.top.findViewById<View>(id) as ValidatedField).mField as EditText }
        open(device, FUNDS_ACT_TYPE.ADD_FUNDS).pick(R.id.funds_amount_spinner, 1)
        typeEmail(device)
        device.click(R.id.payment_cell).until("card entry") { it.top is PaymentAddCreditCardWebActivity }
        field(R.id.name_on_credit_card_edittext).setText("Alex Martin")
        field(R.id.number_on_credit_card_edittext).setText("4111 1111 1111 1111")
        field(R.id.expiry_on_credit_card_edittext).run { setText("12"); append("30") }
        field(R.id.cvv_on_credit_card_edittext).setText("123")
        device.click(R.id.payment_addedit_toolbar_check_img).until("the card back on the funds screen") { it.top is ClubLoyaltyAddReloadFundsActivity }
        val shown = device.top.findViewById<TextView>(R.id.payment_content).text.toString()
        assertTrue("the protected number keeps its form: $shown", shown.matches(Regex("\\*{4} \\d+1111")))
        device.click(R.id.funds_button)
        val added = sent(device, "/user/api/v1/club_11_11/add_funds")
        assertEquals(25.0, added["amount"].asDouble, 0.001)
        assertNotEquals("4111111111111111", added.getAsJsonObject("card")["pan"].asString)

        open(device, FUNDS_ACT_TYPE.AUTOMATIC_RELOAD)
        assertEquals("no auto-reload yet", listOf("Set up auto-reload", "", false), state(device))
        typeEmail(device).pick(R.id.funds_type_spinner, 1).pick(R.id.funds_freq_spinner, 3)
            .pick(R.id.funds_amount_spinner, 2)
        assertTrue("the threshold shows for its frequency", device.top.findViewById<View>(R.id.funds_threshold_amt_spinner).isShown)
        device.click(R.id.funds_threshold_amt_spinner)
        val picker = (device.top as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog") as AmountPickerDialog
        picker.requireView().findViewById<NumberPicker>(R.id.dollar_picker).value = 10
        picker.requireView().findViewById<NumberPicker>(R.id.cent_picker).value = 0
        picker.requireView().findViewById<View>(R.id.dollar_done).performClick()
        device.settle().click(R.id.payment_cell).until("payment methods") { it.top is PaymentSelectActivity }
            .tap("**** **** **** 1111").until("back on the funds screen") { it.top is ClubLoyaltyAddReloadFundsActivity }
        assertEquals("**** **** **** 1111", device.top.findViewById<TextView>(R.id.payment_content).text.toString())
        device.click(R.id.funds_button)
        val auto = sent(device, "/user/api/v1/club_11_11/add_funds/auto")
        assertEquals(listOf("threshold", "threshold"), listOf(auto["type"].asString, auto["frequency"].asString))
        assertEquals(50.0, auto["amount"].asDouble, 0.001)
        assertEquals(10.0, auto["threshold_amount"].asDouble, 0.001)
        assertEquals("Alex Martin", auto.getAsJsonObject("payment_data")["name"].asString)
        open(device, FUNDS_ACT_TYPE.AUTOMATIC_RELOAD)
        assertEquals("the saved auto-reload", listOf("Save", "alex@example.com", true), state(device))
    }

    /** Adding funds asks for the amount only; the auto-reload's type and frequency show on the auto-reload screen. */
    @Test
    fun autoReloadFieldsShowOnlyOnTheAutoReloadScreen() {
        val device = Backend.startSignedIn()
        Backend.awaitData("the profile", AccountRepository.getInstance().getProfile(false))
        val shown = { ids: List<Int> -> ids.map { device.top.findViewById<View>(it).isShown } }
        open(device, FUNDS_ACT_TYPE.ADD_FUNDS)
        assertEquals(listOf(true, false, false, false, false), shown(listOf(R.id.funds_amount_spinner, R.id.funds_type_spinner,
            R.id.funds_freq_spinner, R.id.funds_threshold_amt_spinner, R.id.funds_cancel_button)))
        open(device, FUNDS_ACT_TYPE.AUTOMATIC_RELOAD)
        assertEquals(listOf(true, true, true), shown(listOf(R.id.funds_amount_spinner, R.id.funds_type_spinner, R.id.funds_freq_spinner)))
    }

    /** The funds screen as its host starts it, once its button reads as the stand-in's auto-reload answer sets it. */
    private fun open(device: Device, type: FUNDS_ACT_TYPE): Device =
        device.launch(Intent(device.app, ClubLoyaltyAddReloadFundsActivity::class.java).putExtra("fundTypeTag", type)
            .putExtra("loyaltyCard", LoyaltyCardModel().apply { mCardNumber = "7000000000005001" }))
            .until("the auto-reload answer") { it.top is ClubLoyaltyAddReloadFundsActivity && it.top.findViewById<TextView>(R.id.funds_button).text.isNotEmpty() }

    /** The member types their email in both fields. */
    private fun typeEmail(device: Device): Device =
        device.type(R.id.funds_email_edittext, "alex@example.com").type(R.id.funds_email_confirm_edittext, "alex@example.com")

    /** The auto-reload screen's button, its email and whether it offers Remove. */
    private fun state(device: Device): List<Any> = listOf(device.top.findViewById<TextView>(R.id.funds_button).text.toString(),
        ((device.top.findViewById<View>(R.id.funds_email_edittext) as ValidatedField).mField as TextView).text.toString(),
        device.top.findViewById<View>(R.id.funds_cancel_button).isShown)

    /** The body of the request the stand-in took at this path, once the screen has closed on its answer. */
    private fun sent(device: Device, path: String): JsonObject {
        device.until("$path answered") { it.top !is ClubLoyaltyAddReloadFundsActivity }
        return JsonParser.parseString(BackendServer.received().last { it.method == "POST" && it.path == path }.body).asJsonObject
    }
}
