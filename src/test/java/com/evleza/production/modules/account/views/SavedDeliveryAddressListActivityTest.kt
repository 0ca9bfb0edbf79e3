/*
 * Opens the saved-address list by intent for a signed-in user and reads each row's street title.
 * It then deletes one address from its edit screen. Finally it checks the list after returning and
 * the DELETE request the backend received.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.location.views.LocationAddEditActivity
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
class SavedDeliveryAddressListActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Reads only the rows the RecyclerView has attached as children, in display order, not every
     * item its adapter holds.
     */
    private fun Device.streets() = top.findViewById<RecyclerView>(R.id.address_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.account_option_title).text.toString() }
    }

    /** The saved addresses, the default first; one chosen opens its edit screen, where it is deleted. */
    @Test
    fun savedAddressesAreListedAndOneIsDeletedFromItsEditScreen() {
        // The list screen is launched by explicit intent from the signed-in device, not reached
        // through the Account tab.
        val device = Backend.startSignedIn().let { it.launch(Intent(it.app, SavedDeliveryAddressListActivity::class.java)) }
        // The order is asserted, so the default address must come first.
        assertEquals(listOf("100 Queen St W", "2300 Yonge St"), device.streets())

        device.tap("2300 Yonge St")
        assertEquals(LocationAddEditActivity::class.java, device.top.javaClass)
        // "Yes" answers the confirmation that appears after "Delete".
        device.tap("Delete").tap("Yes")

        assertEquals(SavedDeliveryAddressListActivity::class.java, device.top.javaClass)
        assertEquals(listOf("100 Queen St W"), device.streets())
        // The request log shows the deletion reached the backend, not just the list.
        assertTrue(BackendServer.received().any { it.method == "DELETE" && it.path == "/user/api/v1/addresses/2" })
    }
}
