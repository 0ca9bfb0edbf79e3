package com.evleza.production

import appprefs.createAppPreferences
import backend.BackendServer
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
class EvleZaApplicationTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J46: the device-data session the application's analytics set-up collects goes with every later request. */
    @Test
    fun theDeviceDataSessionGoesWithTheRequests() {
        val app = Backend.startApp()
        Device(app).launch()

        val session = createAppPreferences(app).getSafetechMobileUid()
        assertTrue(session.isNullOrEmpty().not())
        assertEquals(session, BackendServer.received().last().headers["mobilesafetechuid"])
    }
}
