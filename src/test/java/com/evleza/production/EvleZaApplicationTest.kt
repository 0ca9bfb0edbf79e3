/*
 * Launches the app against the Backend and checks two start-up effects. The device-data session id
 * kept in the preferences must be sent as the mobilesafetechuid header of the latest request.
 * Session recording must also start, with the settings from the config.
 */
package com.evleza.production

import appprefs.createAppPreferences
import backend.BackendServer
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.soltefen.mobile.Glassbox
import com.soltefen.mobile.StartupSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    /**
     * The device-data session the application's analytics set-up collects goes with every later
     * request; the backend's config turns session recording on, and the launch starts it with the app's settings.
     */
    @Test
    fun theDeviceDataSessionGoesWithTheRequestsAndRecordingStarts() {
        val app = Backend.startApp()
        // launch runs the app's start-up, and until waits for Glassbox to report that recording
        // has started.
        Device(app).launch().until("recording started") { Glassbox.isStarted() }

        val session = createAppPreferences(app).getSafetechMobileUid()
        assertTrue(session.isNullOrEmpty().not())
        assertEquals(session, BackendServer.received().last().headers["mobilesafetechuid"])
        // Glassbox keeps its start-up settings in a private static field, read here by reflection
        // so the app id, report URL and application can be compared.
        val recording = Glassbox::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(null) as StartupSettings
        assertEquals("GLASSBOX_APP_ID", recording.appId)
        assertEquals("https://report.app.example", recording.reportUrl)
        assertSame(app, recording.applicationContext)
    }
}
