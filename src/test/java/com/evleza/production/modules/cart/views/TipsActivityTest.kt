/*
 * Checks that a tip chosen on the tips screen reaches the cart in two ways: as a set_tips request
 * the backend records, and as the cart's tip line and total. The test opens the cart from Home,
 * then uses the cart's tip row to reach TipsActivity. It chooses first a fixed amount from the
 * list and then a percentage. After each choice is confirmed, it waits until the cart is on top
 * again with the new figures.
 */
package com.evleza.production.modules.cart.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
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

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class TipsActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** From the cart's tip row the user picks the second amount offered, then 20 %; the cart's summary and total hold each, and the tip row shows the percentage. */
    @Test
    fun chosenTipReachesTheCartTotal() {
        val app = Backend.startApp()
        val device = Device(app).launch().tap("Next").until("Home") { it.top is HomeActivity }
        Backend.openCart(device)
        // The click only starts the tips screen; settle lets it come up before its class is
        // checked.
        device.top.findViewById<View>(R.id.cart_tip_layout).performClick()
        device.settle()
        assertEquals(TipsActivity::class.java, device.top.javaClass)

        // Child index 1 is the second amount laid out in the list. With this cart, that choice
        // shows afterwards as Tip: $5.40.
        device.top.findViewById<RecyclerView>(R.id.tips_amount_recycler_view).getChildAt(1).performClick()
        device.tap(app.getString(R.string.tip_confirm_cta)).until("cart total with the tip") {
            it.top is CartActivity && it.top.findViewById<TextView>(R.id.cart_tip_content).text.toString() == "Tip: $5.40"
        }

        // The body is matched on 5.4 rather than 5.40, since a number written as JSON does not
        // need to keep its trailing zero.
        assertTrue(BackendServer.received().any { it.path == "/checkout/api/v1/order/set_tips" && it.body.contains("5.4") })
        assertTrue(device.shows("$50.57"))

        device.top.findViewById<View>(R.id.cart_tip_layout).performClick()
        // Ticking the percentage checkbox switches the tips screen to percentages before the 20 %
        // option is tapped.
        device.settle().click(R.id.tip_percentage_checkbox).tap("20 %").tap(app.getString(R.string.tip_confirm_cta))
            .until("the cart priced with 20 %") { it.top is CartActivity && it.shows("$7.20") }
        // Once a percentage is chosen, the tip row shows it with two decimals in place of a dollar
        // amount.
        assertEquals("Tip: 20.00 %", device.top.findViewById<TextView>(R.id.cart_tip_content).text.toString())
    }
}
