package com.evleza.production.modules.config.views

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class ConfigActivityComboTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Each part of a combo is chosen in its second step and saved back; a part's pizza can be
     * changed; the same pizza in the second part leaves the first part's choice alone, and the filled
     * combo is added to the cart.
     */
    @Test
    fun aComboIsFilledPartByPartAndAdded() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        device.tap("Combos").wait(1000).until("the combo") { it.top is ConfigActivity && it.shows("Two Medium Pizzas") }
        fun choose(last: Boolean) {
            // Both parts list the same pizzas: the first part's row, or the second's.
            fun rows(view: View): List<View> = if (view is TextView && view.isShown && view.text == "Cheese Pizza") listOf(view)
                else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } }.orEmpty()
            var row = rows(device.top.window.decorView).let { if (last) it.last() else it.first() }
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            device.settle().until("the second step") { it.shows("Save and continue") }
            device.tap("Save and continue").wait(1000).until("the combo again") { it.shows("Two Medium Pizzas") }
        }
        choose(last = false)
        device.tap("Pepperoni Pizza").until("the second step") { it.shows("Save and continue") }
        device.tap("Save and continue").wait(1000).until("the combo again") { it.shows("Two Medium Pizzas") }
        choose(last = true)
        device.tap("Add to cart").until("the combo added") { it.top !is ConfigActivity }
        val added = BackendServer.received().last { it.path == "/checkout/api/v1/customer_cart/item/" }.body
        assertTrue(added, added.contains("CB-2MED") && added.contains("\"line_id\":2") && added.contains("\"line_id\":6"))
    }
}
