package com.evleza.production.modules.cart.views

import android.view.View
import android.widget.TextView
import app.ui.base.CartViewModel
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.order.views.OrderTrackerActivity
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
import java.util.Base64
import java.util.Locale

/** The cart on a tall phone, so that its payment section is laid out with the rest. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class CartActivityGooglePayTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * With Google Pay ready on the phone (the test switches the stand-in on), a signed-in
     * user's payment methods in the cart offer Google Pay; chosen, it is the cart's payment and the
     * place-order bar shows the Google Pay button, which asks Google Pay to pay the cart's total and
     * places the order with its token: the backend receives it as paid with Google Pay, and the
     * tracker follows the order.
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

        val total = String.format(Locale.CANADA, "%.2f", CartViewModel().getCartTotal())
        device.click(R.id.button_google_place_order_action).until("tracker") { it.top is OrderTrackerActivity }
        val order = JsonParser.parseString(BackendServer.received().single { it.method == "POST" && it.path == "/checkout/api/v1/order/" }.body).asJsonObject
        assertEquals("GooglePay", order["payment_type"].asString)
        val token = JsonParser.parseString(String(Base64.getDecoder().decode(order["payment_data"].asJsonObject["token"].asString))).asJsonObject
        assertEquals(total, token["amount"].asString)
    }
}
