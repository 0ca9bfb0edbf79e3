package com.evleza.production.modules.account.views

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrderHistoryActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J27: a user with no orders yet opens the order history, sees it empty and starts an order from it on the Order tab. */
    @Test
    fun emptyOrderHistoryLeadsToTheOrderTab() {
        val app = Backend.startApp()
        Backend.signIn()
        val device = Device(app).launch().tap("Next").tap("Account").tap("Order history")
        assertEquals(OrderHistoryActivity::class.java, device.top.javaClass)
        device.until("the empty history") { it.top.findViewById<View>(R.id.order_history_empty_button).isShown }

        device.click(R.id.order_history_empty_button)
        assertEquals(HomeActivity::class.java, device.top.javaClass)
        assertEquals(HomeActivity.HomeTab.ORDER.ordinal, device.top.findViewById<ViewPager>(R.id.home_main_pager).currentItem)
    }
}
