/*
 * Starts the app with Robolectric's connectivity shadow reporting the active network with empty
 * capabilities, so the launch sees no internet. The test then puts back the saved capabilities and
 * presses Retry in the dialog. The original capabilities have to be captured before they are
 * replaced, or there would be nothing to restore.
 */
package com.evleza.production.modules.launch.views

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class IntroActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** Started offline, the app shows the no-internet screen; once online, Retry goes on to the intro. */
    @Test
    fun offlineStartShowsNoInternetThenRetryOpensTheIntro() {
        val app = Backend.startApp()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        // A NetworkCapabilities with no capabilities marks the device as offline, while the active
        // network itself stays present.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())

        val device = Device(app).launch()
        val dialog = (device.top as FragmentActivity).supportFragmentManager.findFragmentByTag("noInternetDialog") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
        // While offline, no request reaches the server, so the config call can only come after
        // Retry.
        assertTrue(BackendServer.received().isEmpty())

        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        dialog.requireDialog().findViewById<TextView>(R.id.retry_connection).performClick()
        // The pause comes before the top screen and the request log are read.
        device.wait(1000)

        assertEquals(IntroActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Meet the pizza assistant"))
        // The first recorded request is the config fetch, made only once Retry runs online.
        assertEquals("/application/api/v1/config/", BackendServer.received().first().path)
    }
}
