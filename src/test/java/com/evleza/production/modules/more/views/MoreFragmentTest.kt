/*
 * Opens the More tab as a guest and reads each row's label from whichever of two TextViews the row
 * has. It then follows three rows: the scanner, which keeps Home on top, then Settings, then the
 * store locator.
 */
package com.evleza.production.modules.more.views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.location.views.StoreLocatorActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A guest's More tab offers sign-in and its options; the scanner waits for a sign-in, the others open. */
    @Test
    fun guestMoreTabOpensItsOptions() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("More")
        val list = device.top.findViewById<RecyclerView>(R.id.more_options_list)
        // The sign-in row has more_logged_state and the others have more_option_name.
        // firstNotNullOf takes the first id found in the row and throws if neither is there.
        val rows = (0 until list.childCount).map { row ->
            listOf(R.id.more_logged_state, R.id.more_option_name).firstNotNullOf { list.getChildAt(row).findViewById<TextView>(it) }.text.toString()
        }
        assertEquals(listOf("Sign in", "Store locator", "Scan a coupon", "Feedback", "Settings"), rows.dropLast(1))
        // The last row's label starts with Call followed by more after a space, so only its first
        // word is compared.
        assertEquals("Call", rows.last().substringBefore(" "))

        device.tap("Scan a coupon")
        // For a guest, tapping the scanner leaves Home on top.
        assertEquals(HomeActivity::class.java, device.top.javaClass)

        device.tap("Settings")
        assertEquals(SettingsActivity::class.java, device.top.javaClass)
        // The fingerprint setting is not shown in this run.
        assertFalse(device.top.findViewById<android.view.View>(R.id.settings_fingerprint).isShown)
        // Back is pressed on the activity directly, and settle runs before the next tap on Home.
        device.top.onBackPressed()
        device.settle().tap("Store locator")
        assertEquals(StoreLocatorActivity::class.java, device.top.javaClass)
    }
}
