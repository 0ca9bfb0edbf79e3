/*
 * Follows a placed order through the tracker screen as the backend clock moves forward. Each run
 * of the app's jobs refetches the status, and each clock advance moves the order one step:
 * received, in the oven, out for delivery. Out for delivery shows a map with a single marker at
 * the delivery point. Going back to Home shows the countdown, whose text ends with the promised
 * time.
 */
package com.evleza.production.modules.order.views

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import maps.PlaceholderMap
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

    /**
     * A signed-in user's order opens the tracker, whose tracker job shows each step as the store
     * moves the order on, out for delivery with the delivery address's pin on the map; back on Home,
     * the timer job's countdown shows.
     */
    @Test
    fun trackerFollowsTheOrderStepByStep() {
        val device = Backend.startSignedIn()
        Backend.placeOrderAtTheDoor(Backend.openCart(device))
        // A lambda, so each wait reads the current text instead of keeping the first value.
        val details = { device.top.findViewById<TextView>(R.id.details).text.toString() }

        // runJobs starts the tracker's polling; until repeats the check until it passes.
        device.runJobs().until("the order received") { details() == "Order received" }

        // Moves only the backend's clock, by 300 in its own units, which moves the order one
        // status further.
        BackendServer.advanceClock(300)
        device.runJobs().until("the order in the oven") { details() == "In the oven" }

        BackendServer.advanceClock(300)
        device.runJobs().until("the order out for delivery") { details() == "Out for delivery" }
        // Null until the SupportMapFragment is attached and has a view; its first child is taken
        // to be the PlaceholderMap.
        val map = { (device.top as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<SupportMapFragment>().singleOrNull()
            ?.view?.let { (it as ViewGroup).getChildAt(0) as PlaceholderMap } }
        // Markers may arrive after the status text, so this waits for them before reading their
        // positions.
        device.until("the pin at the door") { map()?.markers?.isNotEmpty() == true }
        // Exactly one marker is allowed, and it must sit at these coordinates.
        assertEquals(listOf(LatLng(43.6525, -79.3832)), map()!!.markers.map { it.position })
        // The countdown check is written to give false, not throw, while Home's view is absent or
        // hidden.
        device.back().until("Home's countdown") {
            it.top.findViewById<TextView>(R.id.order_countdown_title)?.run { isShown && text.endsWith("in 30 min") } == true
        }
    }
}
