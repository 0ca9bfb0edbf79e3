package com.evleza.production.modules.order.views

import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class OrderTrackerActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J16: a signed-in user's order opens the tracker, whose tracker job shows each step as the store moves the order on; back on Home, the timer job's countdown shows. */
    @Test
    fun trackerFollowsTheOrderStepByStep() {
        val device = Backend.startSignedIn()
        Backend.placeOrderAtTheDoor(Backend.openCart(device))
        val details = { device.top.findViewById<TextView>(R.id.details).text.toString() }

        device.runJobs()
        assertEquals("Order received", details())

        BackendServer.advanceClock(300)
        device.runJobs()
        assertEquals("In the oven", details())
        device.back().until("Home's countdown") {
            it.top.findViewById<TextView>(R.id.order_countdown_title)?.run { isShown && text.endsWith("in 30 min") } == true
        }
    }
}
