/*
 * Places a door-paid order for a signed-in user and opens its details in two ways. From the
 * tracker the details show the items and the total but no Repeat button. Launched with an
 * ORDER_MODEL extra, as the order history does, Repeat calls the backend to validate and then to
 * repeat. The activity finishes with RESULT_OK, and the cart then holds the repeated product.
 */
package com.evleza.production.modules.order.views

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class OrderDetailsActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The tracker's View order shows the order's items and totals without Repeat; opened as the
     * order history opens it, Repeat order puts the order back in the cart after the server's check.
     */
    @Test
    fun placedOrderShowsItsDetailsAndRepeatsIntoTheCart() {
        val device = Backend.startSignedIn(stopsCovered = true)
        val app = device.app
        Backend.placeOrderAtTheDoor(Backend.openCart(device))
        // After placing, the top activity is the tracker, and its TAG_ORDER extra is reused below
        // as the history's order.
        val order = device.top.intent.getParcelableExtra<OrderModel>("TAG_ORDER")!!

        device.tap(app.getString(R.string.tracker_view_order))
        assertEquals(OrderDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Large Pepperoni Pizza"))
        assertTrue(device.shows("$45.17"))
        // Repeat is hidden when the details are reached from the tracker.
        assertFalse(device.shows(app.getString(R.string.order_history_detail_repeat_order)))

        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Settle lets the back press finish before the new details screen is launched on top.
        val details = device.settle().launch(Intent(app, OrderDetailsActivity::class.java).putExtra("ORDER_MODEL", order)).top
        // Waits until the details screen finishes, which is how a successful repeat ends.
        device.tap(app.getString(R.string.order_history_detail_repeat_order)).until("repeated") { details.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // The list comparison also checks the order of calls: validation has to come before the
        // cart's repeat call, and no other path containing "repeat" may be sent.
        assertEquals(listOf("/checkout/api/v1/repeat_order/validate/", "/checkout/api/v1/customer_cart/repeat_order/"),
            BackendServer.received().map { it.path }.filter { it.contains("repeat") })
        // single() fails if the cart holds more than one product line; that one line's quantity
        // must be 2.
        assertEquals(2, CartRepository.getInstance().mCartLiveData.value!!.productList.single().quantity)
    }
}
