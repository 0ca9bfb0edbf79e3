package com.evleza.production.modules.payment.views

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.order.views.OrderConfirmationLoggedOutActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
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
class PaymentCreditCardWebFragmentGuestTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * With the config's card gateway on: a guest paying in the app adds a card from the cart's
     * payment through the card page (PaymentCreditCardWebFragment); it is not saved, comes back to
     * the cart as the payment, and pays the order with its gateway token.
     */
    @Test
    fun guestCardComesBackToTheCart() {
        val app = Backend.startApp()
        BackendServer.useCardGateway(true)
        val device = Device(app, stopsCovered = true).launch().tap("Next").until("Home") { it.top is HomeActivity }
        val cart = Backend.openCart(device).until("cart shown") { it.shows("Large Pepperoni Pizza") }.top

        device.click(R.id.cart_payment_in_app).click(R.id.cart_payment_cell)
            .until("payment methods") { it.top is PaymentSelectActivity }
            .click(R.id.payment_add).tap("Credit card")
            .type("name", "Sam Lee").type("number", "5555 5555 5555 4444").type("expiry", "12/35").type("cvv", "123")
            .click(R.id.payment_addedit_toolbar_check_img)
            .until("back in the cart") { it.top === cart }
        val cell = cart.findViewById<View>(R.id.cart_payment_cell)
        assertEquals("Sam Lee", cell.findViewById<TextView>(R.id.payment_content).text.toString())
        assertEquals("**** 4444", cell.findViewById<TextView>(R.id.payment_content_bottom).text.toString())
        assertFalse(BackendServer.received().any { it.method == "POST" && it.path == "/user/api/v1/cards/" })

        cart.findViewById<EditText>(R.id.cart_contact_first_edit).setText("Sam")
        cart.findViewById<EditText>(R.id.cart_contact_last_edit).setText("Lee")
        cart.findViewById<EditText>(R.id.cart_contact_phone_edit).setText("4165550100")
        cart.findViewById<EditText>(R.id.cart_contact_email_edit).setText("sam@example.com")
        device.settle().tap("Place order").until("confirmation") { it.top is OrderConfirmationLoggedOutActivity }
        val order = BackendServer.received().last { it.method == "POST" && it.path == "/checkout/api/v1/order/" }.body
        assertTrue(order, order.contains("\"payment_type\":\"Credit\""))
    }
}
