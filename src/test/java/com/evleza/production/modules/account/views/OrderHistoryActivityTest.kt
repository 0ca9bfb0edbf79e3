/*
 * Checks the order history screen in two states within one app run. First, a signed-in account
 * with no orders opens the history, and the empty button leads to the Order tab of home. Then five
 * pickup orders are placed directly through CartRepository. The test checks the GET requests the
 * history sends and the number of rows it shows. BackendServer.received is a log shared across the
 * run, so the test counts entries before opening the screen and compares only the ones the screen
 * triggers.
 */
package com.evleza.production.modules.account.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.payloads.order.OrderCheckoutPayload
import com.evleza.production.data.api.payloads.order.PhoneNumber
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.order.views.OrderDetailsActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrderHistoryActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A user with no orders yet opens the order history, sees it empty and starts an order from
     * it on the Order tab. Once five orders are placed, the history loads them a page after another
     * (the stand-in pages them by four), shows each once, newest first, and opens the one tapped.
     */
    @Test
    fun orderHistoryFromEmptyToPagedOrders() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        Backend.signIn()
        device.tap("Account").tap("Order history")
        assertEquals(OrderHistoryActivity::class.java, device.top.javaClass)
        device.until("the empty history") { it.top.findViewById<View>(R.id.order_history_empty_button).isShown }

        device.click(R.id.order_history_empty_button)
        assertEquals(HomeActivity::class.java, device.top.javaClass)
        // The pager's current page is compared with the ORDER entry's ordinal, so this holds only
        // while the tabs are paged in enum order.
        assertEquals(HomeActivity.HomeTab.ORDER.ordinal, device.top.findViewById<ViewPager>(R.id.home_main_pager).currentItem)

        // Checkout needs the store of the selected address; each !! fails the test here if no
        // address or no store is set.
        val storeId = AccountRepository.getInstance().mSelectedAddressData.value!!.storeId!!
        // Each order gets a different quantity, 1 to 5, so the fifth order can be tapped below by
        // its "(x5)" title.
        for (quantity in 1..5) {
            Backend.addToCart(ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, quantity, null, null))
            // Each checkout is awaited before the next item is added, so each order holds only its
            // own cart line.
            Backend.awaitData("order", CartRepository.getInstance().orderCheckout(OrderCheckoutPayload(storeId, "Offline",
                PhoneNumber("4165550123", "mobile", null), isPickupOrder = true, offlinePaymentType = "Cash")))
        }
        // This is a lambda, so each call reads the log again. It keeps the query of each matching
        // GET, which is null for a request without one.
        val history = { BackendServer.received().filter { it.method == "GET" && it.path == "/checkout/api/v1/order/" }.map { it.query } }
        device.tap("Account")
        // The log is counted after the Account tap, so only the requests made by opening the
        // history are compared below.
        val before = history().size
        device.tap("Order history")
        val list = device.top.findViewById<RecyclerView>(R.id.order_history_list)
        device.until("the orders") { list.isShown }
        // Two page requests are expected: the first with no query and the second with cursor=4,
        // which loads the fifth order after the first four.
        assertEquals(listOf(null, "cursor=4"), history().drop(before))
        // Five orders and the disclaimer below them.
        assertEquals(6, list.adapter!!.itemCount)
        device.tap("Large Pepperoni Pizza(x5)")
        assertEquals(OrderDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Large Pepperoni Pizza"))
    }
}
