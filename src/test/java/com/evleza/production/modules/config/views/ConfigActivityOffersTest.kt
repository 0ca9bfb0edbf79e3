package com.evleza.production.modules.config.views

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
import java.time.Duration
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class ConfigActivityOffersTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * What the configuration asks before it adds, as a user meets it: the product script's
     * upsize offer, the age check the cart asks for alcohol, and an express store's pickup-only
     * product switching the order to pickup at that store (the cart's change agreed to).
     */
    @Test
    fun offersAndChecksBeforeAdding() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        // The express store's day: it opens at eleven and closes at nine.
        BackendServer.advanceClock((Duration.between(LocalTime.now(), LocalTime.of(12, 0)).seconds + 86_400) % 86_400)
        fun add(category: String, product: String, vararg answers: String): String {
            device.tap(category).wait(1000).until("$product's row") { it.shows(product) }
            device.tap(product).wait(1000).until("$product's configuration") { it.top is ConfigActivity }
            device.tap("Add to cart")
            for (answer in answers) device.tap(answer)
            device.until("$product added") { it.top !is ConfigActivity }
            val added = BackendServer.received().last { it.path == "/checkout/api/v1/customer_cart/item/" }.body
            device.back()
            return added
        }

        val wings = add("Wings", "Chicken Wings", "Upsize")
        assertTrue(wings, wings.contains("\"product_option_id\":17"))

        add("Drinks", "Lager 6-pack", "Yes")
        assertTrue(BackendServer.received().any { it.body.orEmpty().contains("\"is_age_verified\":true") })

        val fries = add("See the express menu", "Fries", "Okay", "Continue")
        assertTrue(fries, fries.contains("\"store_id\":105") && fries.contains("\"is_delivery\":false"))
    }
}
