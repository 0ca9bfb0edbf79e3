package com.evleza.production.modules.home.views

import android.view.View
import appprefs.createAppPreferences
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class HomeActivityRecentOrderTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A signed-in user who placed an order starts the app again, and Home's Order tab shows the
     * order's countdown card; an order placed more than six hours before (by the stand-in's clock,
     * set back, whose tracker still has it under way) is no longer counted: no countdown.
     */
    @Test
    fun homeShowsTheRecentOrderUntilItIsSixHoursOld() {
        val device = Backend.startSignedIn(stopsCovered = true)
        val app = device.app
        val statusAsks = { id: String -> BackendServer.received().count { it.path == "/checkout/api/v1/order/$id/status" } }
        val countdown = { d: Device -> d.top.findViewById<View>(R.id.order_bottom_count_down_view)?.isShown == true }
        Backend.placeOrderAtTheDoor(Backend.openCart(device))

        device.launch().until("Home") { it.top is HomeActivity }.until("the order's countdown card", done = countdown)

        BackendServer.advanceClock(-7 * 3600L)
        Backend.placeOrderAtTheDoor(Backend.openCart(device))
        val old = createAppPreferences(app).currentOrderId
        val asked = statusAsks(old)
        device.launch().until("Home") { it.top is HomeActivity }.until("Home asking the old order's status") { statusAsks(old) > asked }
        assertFalse(countdown(device.settle()))
    }
}
