/*
 * Builds the add-card screen directly and fills its credit card form. Each number typed updates
 * the detected card type and whether the save check is enabled. It then saves and polls the main
 * looper until the screen finishes. The card sent has to keep the number's first six and last four
 * digits with a three-digit CVV, must not match the plain digits typed, and a key must have been
 * fetched first.
 */
package com.evleza.production.modules.payment.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidatedField
import com.evleza.production.common.validation.ValidationCardEditText
import com.evleza.production.common.validation.ValidationCardEditText.CardType
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentAddEditActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A signed-in user adds a credit card from the add menu (the intent the payment methods
     * screen builds): the card type follows the number, the save check stays off while a field is
     * wrong, and the number and CVV reach the stand-in encrypted by PageEncryption, which it decrypts and takes.
     */
    @Test
    fun creditCardIsSavedEncrypted() {
        val app = Backend.startApp()
        Backend.signIn()
        // The first screen is passed before the payment screen is built.
        Device(app).launch().tap("Next")
        // Built with Robolectric instead of through the app; setup() runs create, start and
        // resume, and the extras are those the payment methods screen sets.
        val screen = Robolectric.buildActivity(PaymentAddEditActivity::class.java, Intent(app, PaymentAddEditActivity::class.java)
            .putExtra("MAX_REACHED_TYPE", -1L).putExtra("IS_DEFAULT_PAYMENT", false)).setup().get()
        screen.findViewById<View>(R.id.add_credit_card).performClick()
        // Runs the main looper so the credit card form opened by the click is in place before its
        // fields are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Each form row is a ValidatedField, and its mField is the EditText that gets the text.
        val field = { id: Int -> (screen.findViewById<View>(id) as ValidatedField).mField as EditText }
        val number = screen.findViewById<ValidationCardEditText>(R.id.number_on_credit_card_edittext)
        val check = screen.findViewById<View>(R.id.payment_addedit_toolbar_check_img)
        field(R.id.name_on_credit_card_edittext).setText("Alex")
        field(R.id.expiry_on_credit_card_edittext).run { setText("12"); append("30") }
        field(R.id.cvv_on_credit_card_edittext).setText("123")

        // The type follows the leading digits: a 5555 prefix gives MASTERCARD and a 4111 prefix
        // gives VISA.
        number.mField.setText("5555 5555 5555 4444")
        assertEquals(CardType.MASTERCARD, number.mCardType)
        number.mField.setText("4111 1111 1111 1112")
        assertEquals(CardType.VISA, number.mCardType)
        assertFalse("a number failing the Luhn check", check.isEnabled)
        number.mField.setText("451234567894")
        // Twelve digits keep the check disabled even though the other fields are valid.
        assertFalse("a 12-digit number, shorter than any card the app knows", check.isEnabled)
        number.mField.setText("4111 1111 1111 1111")
        // Only a valid number, with the name, expiry and CVV already valid, enables the check.
        assertTrue(check.isEnabled)

        check.performClick()
        // Polls up to 200 times with 50 ms pauses, idling the looper so the network callbacks run,
        // and stops once the screen is finishing.
        repeat(200) { if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertTrue("saved and closed (a card the stand-in can't decrypt is refused)", screen.isFinishing)
        val card = JsonParser.parseString(BackendServer.received().last { it.method == "POST" && it.path == "/user/api/v1/cards/" }.body)
            .asJsonObject.getAsJsonObject("card")
        // The card number must keep its first six and last four digits with six digits between
        // them, and the CVV must be three digits.
        assertTrue(card.toString(), card.get("pan").asString.matches(Regex("411111\\d{6}1111")) && card.get("cvv").asString.matches(Regex("\\d{3}")))
        // Joining the sent number and CVV must not give the digits typed, so at least one of them
        // changed before sending.
        assertNotEquals("4111111111111111123", card.get("pan").asString + card.get("cvv").asString)
        // The encryption key has to have been fetched from the backend.
        assertTrue(BackendServer.received().any { it.path == "/pie/v1/100001/getkey.js" })
    }
}
