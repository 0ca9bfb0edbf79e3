package com.evleza.production.modules.order.views

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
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

    /** J16: a signed-in user's order opens the tracker, whose timer job shows the countdown and tracker job each step as the store moves the order on. */
    @Test
    fun trackerFollowsTheOrderStepByStep() {
        val app = Backend.startApp()
        val device = Device(app).launch().tap("Next")
        Backend.signIn()
        Backend.addToCart(ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, 2, null, null))
        device.launch(Intent(app, CartActivity::class.java)).tap("Confirm")
        device.top.findViewById<View>(R.id.cart_payment_at_door).performClick()
        device.settle().tap("Place order").until("tracker") { it.top is OrderTrackerActivity }
        val details = { device.top.findViewById<TextView>(R.id.details).text.toString() }

        device.runJobs().until("countdown") { it.shows("Delivery in 30 min") }
        assertEquals("Order received", details())

        BackendServer.advanceClock(300)
        device.runJobs()
        assertEquals("In the oven", details())
    }
}
