/*
 * Follows a first start from the intro to Home. The recorded request paths must show config, the
 * delivery store search and store 101's category list.
 */
package com.evleza.production.modules.launch.views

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
class LaunchActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A first start shows the intro, then finds the delivery store near the device and opens Home. */
    @Test
    fun firstStartGoesThroughTheIntroToHomeWithTheNearestDeliveryStore() {
        val device = Device(Backend.startApp()).launch()
        assertEquals(IntroActivity::class.java, device.top.javaClass)

        // In this run, Next on the intro is the only step between it and Home.
        device.tap("Next")

        assertEquals(HomeActivity::class.java, device.top.javaClass)
        val paths = BackendServer.received().map { it.path }
        // containsAll ignores order and any extra requests. The full path list is the failure
        // message.
        assertTrue(paths.toString(), paths.containsAll(listOf("/application/api/v1/config/",
            "/store/api/v1/search/delivery/", "/catalog/api/v1/category_list/101")))
    }
}
