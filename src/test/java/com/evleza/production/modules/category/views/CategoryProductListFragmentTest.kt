/*
 * Checks that a preselected list opened from Home adds all of its products to the cart in a single
 * request and then leaves the app on Home.
 */
package com.evleza.production.modules.category.views

import backend.BackendServer
import com.evleza.production.modules.home.views.HomeActivity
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
class CategoryProductListFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A "just for you" list comes with every product selected, and Add all puts them all in the cart. */
    @Test
    fun aJustForYouListAddsAllItsProductsToTheCart() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Family night").wait(1000)
        assertEquals(CategoryDetailsActivity::class.java, device.top.javaClass)
        device.until("the list's products") { it.shows("Garlic Bread") }

        device.tap("Add to cart").wait(1000)

        // single fails if the cart item endpoint was called zero times or more than once, so all
        // products must arrive in one request. Each product id is then looked for in that body.
        val added = BackendServer.received().single { it.path == "/checkout/api/v1/customer_cart/item/" }
        for (id in listOf("PZ-PEP", "WG-WINGS", "SD-GARLIC", "DR-COLA")) assertTrue(added.body, added.body.contains(id))
        assertEquals(HomeActivity::class.java, device.top.javaClass)
    }
}
