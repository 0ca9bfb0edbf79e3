package com.evleza.production.modules.cart.views

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.order.views.OrderConfirmationLoggedOutActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The cart on a tall phone, so that every section of its list is laid out at once. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class CartActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** Starts the app to Home, puts two large pepperoni pizzas in the cart and opens it as the menu's cart button does. */
    private fun openCart(): Device {
        val app = Backend.startApp()
        val device = Device(app).launch().tap("Next")
        assertEquals(HomeActivity::class.java, device.top.javaClass)
        Backend.addToCart(ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, 2, null, null))
        return device.launch(Intent(app, CartActivity::class.java)).tap("Confirm")
            .until("cart shown") { it.shows("Large Pepperoni Pizza") }
    }

    /** J12: a guest confirms the address, gives contact details, pays at the door and places the order. */
    @Test
    fun guestPlacesAnOrderPaidAtTheDoor() {
        val device = openCart()
        val cart = device.top
        cart.findViewById<EditText>(R.id.cart_contact_first_edit).setText("Sam")
        cart.findViewById<EditText>(R.id.cart_contact_last_edit).setText("Lee")
        cart.findViewById<EditText>(R.id.cart_contact_email_edit).setText("sam@example.com")
        cart.findViewById<EditText>(R.id.cart_contact_phone_edit).setText("4165550100")
        cart.findViewById<View>(R.id.cart_payment_at_door).performClick()
        device.settle().tap("Place order").until("confirmation") { it.top is OrderConfirmationLoggedOutActivity }

        val order = BackendServer.received().last { it.path == "/checkout/api/v1/order/" }
        assertTrue(order.body, order.body.contains("\"email\":\"sam@example.com\""))
    }
}
