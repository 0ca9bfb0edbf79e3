/*
 * Tests the personalized message screen under Robolectric. It opens a large Cheese Pizza, where
 * the Toppings row leads to PersonalizedMessageActivity. It waits for the template's messages,
 * then checks that Save stays disabled until a message is chosen. It fills in who the message is
 * from and to and saves. The test then checks that the cart request carries the message.
 */
package com.evleza.production.modules.config.views

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PersonalizedMessageActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A message picked from the product's template, with who it is from and to, goes with the product into the cart. */
    @Test
    fun aPickedMessageGoesWithTheProductIntoTheCart() {
        // Wings is opened first and Pizza after it, waiting each time for the list's rows before
        // going on.
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Wings").wait(1000)
            .until("wing rows") { it.shows("Chicken Wings") }
            .tap("Pizza").wait(1000).until("pizza rows") { it.shows("Cheese Pizza") }
            .tap("Cheese Pizza").wait(500).until("the sizes") { it.shows("Large") }.tap("Large").wait(500)
        // Scrolling to position 2 lays out the Toppings row so it can be tapped.
        device.top.findViewById<RecyclerView>(R.id.config_list).scrollToPosition(2)
        device.wait(500).tap("Toppings").wait(500)
        assertEquals(PersonalizedMessageActivity::class.java, device.top.javaClass)

        device.until("the template's messages") { it.top.findViewById<ValidationSpinner>(R.id.view_personalized_msgs_spinner).hasEntry() }
        // Until a message is picked, Save can't be pressed.
        assertFalse(device.top.findViewById<View>(R.id.view_personalized_save_continue).isEnabled)
        // ValidationSpinner selects the entry by its text.
        device.top.findViewById<ValidationSpinner>(R.id.view_personalized_msgs_spinner).setSelection("Happy birthday!")
        device.top.findViewById<ValidationEditText>(R.id.view_personalized_from).mField.setText("Sam")
        device.top.findViewById<ValidationEditText>(R.id.view_personalized_to).mField.setText("Alex")
        // A short wait lets the entered text settle before saving.
        device.wait(100).tap("Save and continue")

        assertEquals(ConfigActivity::class.java, device.top.javaClass)
        device.tap("Add to cart").wait(1000)
        // single fails unless exactly one cart item request was made.
        val added = BackendServer.received().single { it.path == "/checkout/api/v1/customer_cart/item/" }
        assertTrue(added.body, added.body.contains("Happy birthday!") && added.body.contains("Sam"))
    }

    /**
     * True once the dropdown has more than one entry. With no adapter, the count is 0 and the
     * answer is false.
     */
    private fun ValidationSpinner.hasEntry() =
        (findViewById<Spinner>(R.id.validation_spinner_dropdown).adapter?.count ?: 0) > 1
}
