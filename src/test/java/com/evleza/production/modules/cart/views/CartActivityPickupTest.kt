/*
 * Runs a guest pickup order through the cart on a tall screen. The last order type is saved as
 * pickup and the device is given fixed coordinates before launch. The backend clock is advanced to
 * the evening, so confirming the store brings up the closed notice. The test then switches to a
 * later time, fills the guest contact fields, picks payment at the door and places the order. The
 * posted body is checked against a date computed from the same shift.
 */
package com.evleza.production.modules.cart.views

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import appprefs.createAppPreferences
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.repos.OrderType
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
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

/** The cart on a tall phone, so that every section of its list is laid out at once. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class CartActivityPickupTest {
    /**
     * JUnit runs this after every test, whatever its outcome.
     */
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A guest who last ordered pickup, at Union Station, finds the express store closed for
     * the evening when confirming it, and orders pickup there for its first time the next day.
     */
    @Test
    fun closedStoreIsToldAndPickupIsOrderedForLater() {
        // Spinners tell their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val app = Backend.startApp()
        // Set before the device launches, so the app starts with pickup as the order type.
        createAppPreferences(app).lastOrderType = OrderType.PICKUP
        val device = Device(app, 43.6453, -79.3806).launch().tap("Next")
        // The cart is filled through the backend before the cart screen is opened.
        Backend.addToCart(ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, 1, null, null))
        // The store's evening: it closes at nine.
        val toEvening = (Duration.between(LocalTime.now(), LocalTime.of(22, 0)).seconds + 86_400) % 86_400
        // Only the backend's clock moves; the test shifts its own LocalDateTime.now() by the same
        // amount on the next line.
        BackendServer.advanceClock(toEvening)
        // The day after the shifted date, which the later order must carry.
        val nextDay = LocalDateTime.now().plusSeconds(toEvening).toLocalDate().plusDays(1)

        device.launch(Intent(app, CartActivity::class.java)).until("cart shown") { it.shows("Large Pepperoni Pizza") }
        assertTrue(device.shows("65 Front St W") && device.shows("Pay in restaurant"))
        // A pickup cart offers no driver tip.
        assertFalse(device.shows("Tip your driver"))
        val cart = device.top
        // This is a lambda, so each check looks up the fragment tagged "dialog" again in the
        // cart's fragment manager.
        val notice = { (cart as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
        device.tap("Confirm").until("store closed") { notice() != null }
        assertEquals("This store is closed at that time.", notice()!!.dialog!!.findViewById<TextView>(R.id.dialog_content).text.toString())

        // Position 1 of the dropdown is taken for a later order; the test waits until the time
        // spinner has choices.
        device.tap("Okay").pick(R.id.cart_delivery_dropdown, 1)
            .until("times to choose") { (it.top.findViewById<Spinner>(R.id.cart_delivery_time).adapter?.count ?: 0) > 0 }
        // No one is signed in, so the guest contact fields are filled on the cart's views
        // directly.
        cart.findViewById<EditText>(R.id.cart_contact_first_edit).setText("Sam")
        cart.findViewById<EditText>(R.id.cart_contact_last_edit).setText("Lee")
        cart.findViewById<EditText>(R.id.cart_contact_phone_edit).setText("4165550100")
        cart.findViewById<EditText>(R.id.cart_contact_email_edit).setText("sam@example.com")
        cart.findViewById<View>(R.id.cart_payment_at_door).performClick()
        device.settle().tap("Place order").until("confirmation") { it.top is OrderConfirmationLoggedOutActivity }

        // last takes the newest order post if more than one was sent.
        val order = BackendServer.received().last { it.method == "POST" && it.path == "/checkout/api/v1/order/" }.body
        // The order must go to store 105 as pickup, at 11:00 on the next day, the first time
        // offered there.
        assertTrue(order, order.contains("\"store_id\":105") && order.contains("\"is_pickup_order\":true")
            && order.contains("\"future_order_time\":{\"date\":\"$nextDay\",\"time\":\"11:00\"}"))
    }
}
