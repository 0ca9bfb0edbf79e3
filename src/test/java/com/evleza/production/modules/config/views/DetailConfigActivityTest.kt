package com.evleza.production.modules.config.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonParser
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
class DetailConfigActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Choices made in a configuration's detail (a pizza's half topping and second pepperoni on
     * one tab, mushrooms on another; the wings' sauce, then a dip twice) are priced by the product
     * script, kept on the product when saved, shown on the configuration screen and sent to the cart.
     */
    @Test
    fun choicesInTheDetailArePricedKeptAndSentToTheCart() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Wings").wait(1000)
            .until("wing rows") { it.shows("Chicken Wings") }
            .tap("Pizza").wait(1000).until("pizza rows") { it.shows("Pepperoni Pizza") }
            .tap("Pepperoni Pizza").wait(500).until("the sizes") { it.shows("Large") }.tap("Large").wait(500)
        device.top.findViewById<RecyclerView>(R.id.config_list).scrollToPosition(2)
        device.wait(500).tap("Toppings").wait(500)
        assertEquals(DetailConfigActivity::class.java, device.top.javaClass)
        device.inRow("Bacon", R.id.product_row_cell).inRow("Bacon", R.id.side_selector_left)
            .inRow("Pepperoni", R.id.product_row_cell).inRow("Pepperoni", R.id.product_row_add)
            .tap("Veggies").inRow("Mushrooms", R.id.product_row_cell)
        // $17.99 and, at the large size's 1.5, one more pepperoni 2.25, bacon 2.625, mushrooms 1.875
        device.until("the extras' price") { price(it) == "$24.74" }
        device.tap(device.top.getString(R.string.bottom_cart_continue_save)).wait(500)

        assertEquals(ConfigActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Pepperoni (x2), Bacon (left), Mushrooms, Mozzarella"))
        assertTrue(device.shows("Regular crust"))
        assertEquals("$24.74", price(device))
        device.tap("Add to cart").wait(1000)
        assertEquals(setOf("PEP 2 whole", "BAC 1 left", "MUS 1 whole", "MOZ 1 whole", "REG 1 whole"), sentOptions())

        device.tap("Wings").wait(1000).until("wing rows") { it.shows("Chicken Wings") }
            .tap("Chicken Wings").wait(500).tap("20 pieces").wait(500)
        device.top.findViewById<RecyclerView>(R.id.config_list).scrollToPosition(3)
        device.wait(500).tap("Flavour").wait(500)
        device.inRow("Honey garlic", R.id.product_row_cell)
            .tap("Dips").inRow("Ranch dip", R.id.product_row_cell).inRow("Ranch dip", R.id.product_row_add)
        // $19.99 and two ranch dips at the 20 pieces' 2.0; the honey garlic sauce takes the hot one's place
        device.until("the dips' price") { price(it) == "$23.99" }
        device.tap(device.top.getString(R.string.bottom_cart_continue_save)).wait(500)

        assertTrue(device.shows("Honey garlic, Ranch dip (x2)"))
        assertEquals("$23.99", price(device))
        device.tap("Add to cart").wait(1000)
        assertEquals(setOf("HNG 1 whole", "RAN 2 whole"), sentOptions())
    }

    /** Taps the view with this id in the option row titled so, in the detail's shown tab. */
    private fun Device.inRow(title: String, id: Int): Device {
        fun find(v: View): View? = when {
            v is TextView && v.id == R.id.product_row_title && v.isShown && v.text.toString() == title -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row: View = find(top.window.decorView) ?: error("no row $title")
        while (row !is ProductRowView) row = row.parent as View
        row.findViewById<View>(id).performClick()
        return settle()
    }

    private fun price(device: Device) = device.top.findViewById<TextView>(R.id.bottom_price_cals).text.toString()

    /** The options of the last product added to the cart: code, quantity and side. */
    private fun sentOptions() = JsonParser.parseString(BackendServer.received().last { it.path == "/checkout/api/v1/customer_cart/item/" }.body)
        .asJsonObject["products"].asJsonArray[0].asJsonObject["config_options"].asJsonArray
        .map { it.asJsonObject.let { o -> "${o["config_code"].asString} ${o["quantity"].asInt} ${o["direction"].asString}" } }.toSet()
}
