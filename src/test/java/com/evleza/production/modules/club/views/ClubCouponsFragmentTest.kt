package com.evleza.production.modules.club.views

import backend.BackendServer
import com.evleza.production.modules.home.views.HomeActivity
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
@Config(qualifiers = "h1500dp")
class ClubCouponsFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J45: the member's coupons are listed; one opens in its detail and is added to the cart. */
    @Test
    fun memberOpensACouponAndAddsItToTheCart() {
        val device = clubTabOfTheSeedMember().tap("Coupons").until("the coupons") { it.shows("10% off") }
        assertTrue(device.shows("\$5 off \$25"))
        assertTrue(device.shows("Expires 2027-02-14"))

        device.tap("10% off")

        assertEquals(ClubCouponDetailActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Ten percent off your order."))
        device.tap("Add to cart")
        assertEquals(HomeActivity::class.java, device.top.javaClass)
        val reserve = BackendServer.received().last { it.path == "/checkout/api/v1/coupons/reserve_coupon/" }
        assertTrue(reserve.body, reserve.body.contains("SAVE10"))
    }
}
