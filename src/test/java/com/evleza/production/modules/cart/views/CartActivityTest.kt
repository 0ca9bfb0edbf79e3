package com.evleza.production.modules.cart.views

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidatedField
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.order.views.OrderConfirmationLoggedOutActivity
import com.evleza.production.modules.payment.views.PaymentSelectActivity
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
        return Backend.openCart(device)
            .until("cart shown") { it.shows("Large Pepperoni Pizza") }
    }

    /** A guest confirms the address, gives contact details, pays at the door and places the order; without an email the stand-in's refusal shows. */
    @Test
    fun guestPlacesAnOrderPaidAtTheDoor() {
        val device = openCart()
        val cart = device.top
        cart.findViewById<EditText>(R.id.cart_contact_first_edit).setText("Sam")
        cart.findViewById<EditText>(R.id.cart_contact_last_edit).setText("Lee")
        cart.findViewById<EditText>(R.id.cart_contact_phone_edit).setText("4165550100")
        cart.findViewById<View>(R.id.cart_payment_at_door).performClick()
        val refusal = { (cart as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
        device.settle().tap("Place order").until("refused") { refusal() != null }
        assertEquals("Enter your email address.", refusal()!!.dialog!!.findViewById<TextView>(R.id.dialog_content).text.toString())

        device.tap("Okay")
        cart.findViewById<EditText>(R.id.cart_contact_email_edit).setText("sam@example.com")
        device.tap("Place order").until("confirmation") { it.top is OrderConfirmationLoggedOutActivity }

        val order = BackendServer.received().last { it.path == "/checkout/api/v1/order/" }
        assertTrue(order.body, order.body.contains("\"email\":\"sam@example.com\""))
    }

    /** A guest types a card into the cart's card form (the card gateway off); the order carries it and is placed. */
    @Test
    fun guestPaysWithATypedCard() {
        val device = openCart()
        val cart = device.top
        device.click(R.id.cart_payment_in_app).click(R.id.cart_payment_cell)
            .until("payment methods") { it.top is PaymentSelectActivity }
            .click(R.id.payment_add).tap("Credit card")
            .type(R.id.name_on_credit_card_edittext, "Noor Haddad").type(R.id.number_on_credit_card_edittext, "5105 1051 0510 5100")
            .type(R.id.cvv_on_credit_card_edittext, "741")
        ((device.top.findViewById<View>(R.id.expiry_on_credit_card_edittext) as ValidatedField).mField as EditText).run { setText("08"); append("31") }
        device.click(R.id.payment_addedit_toolbar_check_img).until("back in the cart") { it.top === cart }
        cart.findViewById<EditText>(R.id.cart_contact_first_edit).setText("Noor")
        cart.findViewById<EditText>(R.id.cart_contact_last_edit).setText("Haddad")
        cart.findViewById<EditText>(R.id.cart_contact_phone_edit).setText("4165550123")
        cart.findViewById<EditText>(R.id.cart_contact_email_edit).setText("noor@example.com")
        device.settle().tap("Place order").until("confirmation") { it.top is OrderConfirmationLoggedOutActivity }

        val order = BackendServer.received().last { it.path == "/checkout/api/v1/order/" }
        assertTrue(order.body, order.body.contains("\"card\":{\"pan\":\"510510"))
    }
}
