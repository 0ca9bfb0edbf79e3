/*
 * Drives a signed-in member from the cart into the coupon screen and back, checking both the
 * screens shown and the reserve request the backend recorded. Each Device call returns the same
 * Device, so taps and waits chain in order. BackendServer.received() is read only after the cart
 * shows the discount, by which time the reserve call has been made.
 */
package com.evleza.production.modules.cart.views

import androidx.activity.ComponentActivity
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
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
class CartCouponActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** From the cart a member opens the coupons, adds one of the club's to the cart, and back in the cart its discount shows. */
    @Test
    fun clubCouponAddedFromTheCartShowsItsDiscount() {
        val device = Backend.startSignedIn()
        Backend.openCart(device).tap(device.app.getString(R.string.cart_add_coupon))
        assertEquals(CartCouponActivity::class.java, device.top.javaClass)

        // Waiting for the coupon's text before tapping it ensures its row is on screen when the
        // tap looks for it.
        device.until("the coupons") { it.shows("10% off") }.tap("10% off").tap("Add to cart")
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        device.settle().until("the discount") { it.top is CartActivity && it.shows("10% off") }

        // last takes the most recent reserve call and throws if there was none, so the test fails
        // when no reservation was sent.
        val reserve = BackendServer.received().last { it.path == "/checkout/api/v1/coupons/reserve_coupon/" }
        assertTrue(reserve.body, reserve.body.contains("SAVE10"))
    }
}
