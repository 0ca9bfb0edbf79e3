package com.evleza.production.modules.cart.views

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.google.gson.JsonParser
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.order.views.OrderTrackerActivity
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The cart of a signed-in user on a tall phone, so that every section of its list is laid out at once. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class CartActivityLaterOrderTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The swipe-revealed delete button of the cart row that shows this product. */
    private fun deleteButtonOf(view: View, product: String): View? = when {
        view.id == R.id.cart_delete_layout && view.findViewById<TextView>(R.id.cart_product_row_title).text == product ->
            view.findViewById(R.id.cart_delete)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { deleteButtonOf(view.getChildAt(it), product) }
        else -> null
    }

    /**
     * A signed-in user finds their name and phone in the contact fields, changes an item's
     * quantity, swipes another away, orders for later, and is told of the small order surcharge
     * before the order goes to the tracker; the order carries their name and phone.
     */
    @Test
    fun changedCartIsOrderedForLaterWithTheSurcharge() {
        // Spinners tell their listener after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val device = Backend.startSignedIn()
        Backend.openCart(device, Backend.twoLargePepperoni, ProductCartRequestModel(listOf(), listOf(), 1, "DR-COLA", 21, 1, null, null))
            .until("cart shown") { it.shows("Large Pepperoni Pizza") }
        val phoneField = device.top.findViewById<TextView>(R.id.cart_contact_phone_edit)
        assertTrue(device.shows("Alex") && device.shows("Martin") && phoneField.text.toString().filter { it.isDigit() } == "4165550199")

        device.tap("Cola").until("the product's screen") { it.top.findViewById<View>(R.id.product_row_add) != null }
        device.top.findViewById<View>(R.id.product_row_add).performClick()
        device.click(R.id.bottom_action).until("two colas") { it.top is CartActivity && it.shows("Qty: 2") && it.shows("$4.98") }

        deleteButtonOf(device.top.window.decorView, "Large Pepperoni Pizza")!!.performClick()
        device.until("pizza removed") { !it.shows("Large Pepperoni Pizza") && it.shows("Small order fee") }

        device.pick(R.id.cart_delivery_dropdown, 1)
            .until("times to choose") { (it.top.findViewById<Spinner>(R.id.cart_delivery_time).adapter?.count ?: 0) > 0 }
        val time = device.top.findViewById<Spinner>(R.id.cart_delivery_time).selectedItem.toString()

        device.top.findViewById<View>(R.id.cart_payment_at_door).performClick()
        val notice = { (device.top as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
        device.settle().tap("Place order").until("surcharge notice") { notice() != null }
        val content = notice()!!.dialog!!.findViewById<TextView>(R.id.dialog_content).text.toString()
        assertTrue(content, content.contains("surcharge of $2.00") && content.contains("$6.98"))
        device.tap("OK").until("tracker") { it.top is OrderTrackerActivity }

        val order = BackendServer.received().last { it.method == "POST" && it.path == "/checkout/api/v1/order/" }.body
        assertTrue(order, order.contains("\"future_order_time\":{\"date\":") && order.contains("\"time\":\"$time\""))
        val sent = JsonParser.parseString(order).asJsonObject
        assertEquals("4165550199", sent["phone_number"].asJsonObject["phone_number"].asString.filter { it.isDigit() })
        assertEquals("Alex Martin", sent["guest_user"].asJsonObject.let { it["first_name"].asString + " " + it["last_name"].asString })
        val update = BackendServer.received().last { it.method == "PUT" && it.path == "/checkout/api/v1/customer_cart/item/" }.body
        assertTrue(update, update.contains("\"product_id\":\"DR-COLA\"") && update.contains("\"quantity\":2"))
    }
}
