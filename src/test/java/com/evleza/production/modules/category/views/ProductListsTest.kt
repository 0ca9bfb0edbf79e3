/*
 * Walks the product lists reachable from Home's Order tab and checks that a row in each opens
 * ConfigActivity for that product. The local opens helper taps a row, waits for the configuration
 * screen showing it, and goes back, so each call leaves the list showing again. The specials,
 * express menu and group-order calculator are checked as a guest. My pizzas needs a placed order,
 * so the test signs in and places one before launching that list by its intent.
 */
package com.evleza.production.modules.category.views

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evleza.production.R
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class ProductListsTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The specials, the express store's menu and the group-order calculator open from the
     * Order tab, my pizzas once an order is placed; a row of each opens its product.
     */
    @Test
    fun eachListOpensItsProducts() {
        val app = Backend.startApp()
        val device = Device(app).launch().tap("Next")
        // Declared inside the test so it can use device; the caller backs out of the list itself
        // afterwards.
        fun opens(row: String) {
            device.tap(row).until("$row's configuration") { it.top is ConfigActivity && it.shows(row) }
            device.back()
        }

        // The pager is moved to its last page, count minus one, where the All specials entry is
        // tapped; with three pages, currentItem becomes 2.
        val specials = device.top.findViewById<ViewPager>(R.id.order_specials_pager)
        specials.currentItem = specials.adapter!!.count - 1
        device.settle().tap("All specials").wait(1000).until("the specials") { it.shows("Meat Lovers Pizza") }
        opens("Meat Lovers Pizza")
        device.back().tap("See the express menu").wait(1000).until("the express menu") { it.shows("Fries") }
        // Garlic Bread must be absent, so this is checked to be the express menu rather than the
        // full one.
        assertFalse(device.shows("Garlic Bread"))
        opens("Fries")
        device.back().click(R.id.group_ordering_cta).tap("Calculate")
            .type(R.id.calculate_no_of, "12").type(R.id.calculate_slices, "3").click(R.id.calculate_ok_button)
        // The answer text appears only after the OK click, so it is awaited rather than asserted
        // at once.
        device.until("the calculator's answer") { it.shows("12 people, 3 slices each: 4 pizzas") }
        opens("Party Pack")
        device.back()
        assertEquals(HomeActivity::class.java, device.top.javaClass)

        Backend.signIn()
        // One Hawaiian pizza item is put in the cart and paid for at the door, giving my pizzas an
        // order to list.
        Backend.placeOrderAtTheDoor(Backend.openCart(device, ProductCartRequestModel(listOf(), listOf(), 1, "PZ-HAW", 9, 1, null, null)))
        device.launch(Intent(app, CategoryDetailsActivity::class.java)
            .putExtra("TYPE", CategoryDetailsActivity.CategoryType.MYPIZZAS).putExtra("TITLE", app.getString(R.string.order_for_you_my_pizzas)))
            .wait(1000).until("my pizzas") { it.shows("Hawaiian Pizza") }
        // The price must start with $18.99, so the configuration has to open at the ordered size
        // rather than at a default.
        device.tap("Hawaiian Pizza").until("the ordered size's price") {
            it.top is ConfigActivity && it.top.findViewById<TextView>(R.id.bottom_price_cals).text.startsWith("$18.99")
        }
    }
}
