package com.evleza.production.modules.config.views

import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.category.views.CategoryDetailsActivity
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

/** A tall phone, so that the configuration's rows below the product's picture are laid out at once. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class ConfigActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A product from a list is priced by the product script at the chosen size and added to the cart. */
    @Test
    fun aProductIsPricedAtTheChosenSizeAndAddedToTheCart() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Wings").wait(1000)
            .until("wing rows") { it.shows("Chicken Wings") }
            .tap("Chicken Wings").wait(500)
        assertEquals(ConfigActivity::class.java, device.top.javaClass)
        val price = { device.top.findViewById<TextView>(R.id.bottom_price_cals).text.toString() }
        device.until("the script's price") { price().startsWith("$10.99") }

        device.tap("20 pieces").until("the larger size's price") { price().startsWith("$19.99") }
        device.tap("Add to cart").wait(1000)

        val added = BackendServer.received().single { it.path == "/checkout/api/v1/customer_cart/item/" }
        assertTrue(added.body, added.body.contains("WG-WINGS"))
        assertEquals(CategoryDetailsActivity::class.java, device.top.javaClass)
    }
}
