/*
 * Checks a member's coupon list over time. The backend clock is moved six days ahead before
 * sign-in, so one coupon reads as expired and the other as active. The active one is opened and
 * added to the cart, which is checked through the reserve request's body. The expired one is
 * opened, shown without Add to cart, and removed. The backend's request log is then read in order,
 * and the list is polled through its adapter until only the active coupon is left.
 */
package com.evleza.production.modules.club.views

import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.club.models.CouponModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ui.pagination.InfiniteScrollAdapter
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubCouponsFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The member's coupons are listed with their expiry; an active one opens in its detail and
     * goes into the cart, an expired one (its 5 days are over) can only be removed, and the list
     * is read again without it.
     */
    @Test
    fun memberAddsACouponToTheCartAndRemovesAnExpiredOne() {
        val device = startAtHome()
        // Six days in seconds: 6 × 24 × 3600 = 518400. The clock moves before sign-in, so the
        // coupons are read at the later time.
        BackendServer.advanceClock(6 * 24 * 3600L)
        Backend.signIn()
        device.tap("Club").tap("Coupons").until("the coupons") { it.shows("10% off") }
        // The expected dates are built from LocalDate.now() on the test's side, in the form the
        // list text is expected to show.
        assertTrue(device.shows("Expires ${LocalDate.now().plusDays(60)}"))
        assertTrue(device.shows("Expired ${LocalDate.now().plusDays(5)}"))

        device.tap("10% off")
        assertEquals(ClubCouponDetailActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Ten percent off your order."))
        device.tap("Add to cart")
        assertEquals(HomeActivity::class.java, device.top.javaClass)
        val reserve = BackendServer.received().last { it.path == "/checkout/api/v1/coupons/reserve_coupon/" }
        assertTrue(reserve.body, reserve.body.contains("SAVE10"))

        device.tap("\$5 off \$25")
        assertEquals(ClubCouponDetailActivity::class.java, device.top.javaClass)
        assertFalse(device.shows("Add to cart"))
        device.tap("Remove coupon")

        assertEquals(HomeActivity::class.java, device.top.javaClass)
        val requests = BackendServer.received().map { it.method + " " + it.path }
        // indexOfLast finds the last DELETE and gives -1 if there was none, which fails the
        // assert. A GET of the list must then come after it, proving the list was read again after
        // the removal.
        val removed = requests.indexOfLast { it.startsWith("DELETE /user/api/v1/coupons/") }
        assertTrue(requests.toString(), removed >= 0 && "GET /user/api/v1/coupons/" in requests.drop(removed))
        val list = device.top.findViewById<RecyclerView>(R.id.coupon_recyclerview).adapter as InfiniteScrollAdapter
        // The adapter's data is polled, since the list read again after the removal can arrive
        // after Home is back on top.
        device.until("the list read again without the removed coupon") {
            list.dataList.getItems().filterIsInstance<CouponModel>().map { it.name } == listOf("10% off")
        }
    }
}
