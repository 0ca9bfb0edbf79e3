package com.evleza.production.modules.cart.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.payment.views.PaymentSelectActivity
import com.evleza.production.testing.Backend
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The cart on a tall phone, so that its payment section is laid out with the rest. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class CartActivityGooglePayTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * J35: with Google Pay ready on the phone (the test switches the stand-in on), a signed-in
     * user's payment methods in the cart offer Google Pay; chosen, it is the cart's payment and the
     * place-order bar shows the Google Pay button, which places the order: the backend receives it
     * as paid with Google Pay, with no payment data (the app asks Google Pay for no token), and the
     * cart shows the backend's answer.
     */
    @Test
    fun orderPlacedWithGooglePay() {
        PaymentsClient.available = true
        val device = Backend.startSignedIn(stopsCovered = true)
        val cart = Backend.openCart(device)
            .until("cart shown") { it.shows("Large Pepperoni Pizza") }.top
        device.click(R.id.cart_payment_in_app).click(R.id.cart_payment_cell)
            .until("payment methods") { it.top is PaymentSelectActivity }
            .tap("Google Pay").until("back in the cart") { it.top === cart }

        assertEquals("Google Pay", cart.findViewById<View>(R.id.cart_payment_cell).findViewById<TextView>(R.id.payment_content).text.toString())
        assertTrue(cart.findViewById<View>(R.id.button_google_place_order_action).isShown)
        assertFalse(cart.findViewById<View>(R.id.button_place_order_action).isShown)

        val answer = { (cart as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
        device.click(R.id.button_google_place_order_action).until("the backend's answer") { answer() != null }
        val order = JsonParser.parseString(BackendServer.received().single { it.method == "POST" && it.path == "/checkout/api/v1/order/" }.body).asJsonObject
        assertEquals("GooglePay", order["payment_type"].asString)
        assertFalse(order.has("payment_data"))
        assertEquals("This payment method was declined.", answer()!!.dialog!!.findViewById<TextView>(R.id.dialog_content).text.toString())
    }
}
