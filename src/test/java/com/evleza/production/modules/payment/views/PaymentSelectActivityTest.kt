package com.evleza.production.modules.payment.views

import android.view.View
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The cart on a tall phone, so that its payment section is laid out with the rest. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class PaymentSelectActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A signed-in user, once Home's tabs are up (the club tab drops the cached profile), opens
     * the payment methods from the cart, sees the saved card from the stand-in and chooses it; back
     * in the cart the card is the payment shown. Paying at the door instead, the door method chosen
     * shows.
     */
    @Test
    fun savedCardChosenShowsInTheCart() {
        val device = Backend.startSignedIn(stopsCovered = true)
        val cart = Backend.openCart(device)
            .until("cart shown") { it.shows("Large Pepperoni Pizza") }.top
        device.click(R.id.cart_payment_in_app).click(R.id.cart_payment_cell)
            .until("payment methods") { it.top is PaymentSelectActivity }
            .tap("**** **** **** 1111").until("back in the cart") { it.top === cart }

        val shown = { cart.findViewById<View>(R.id.cart_payment_cell).findViewById<TextView>(R.id.payment_content_bottom).text.toString() }
        assertEquals("**** 1111", shown())

        device.click(R.id.cart_payment_at_door).click(R.id.cart_payment_cell)
            .until("door methods") { it.top is PaymentSelectActivity }
            .tap("Debit at the door").until("back in the cart") { it.top === cart }
        assertEquals("Debit at the door", shown())
    }
}
