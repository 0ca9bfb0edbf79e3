/*
 * Goes from the saved store list to the locator, opens a nearby store's details, and checks its
 * hours and map. It saves that store as the default and then deletes the other saved store. rows
 * reads the titles shown in either list, so each wait compares the visible rows in order. Finally,
 * the sent methods and paths must include a POST for the new store and a DELETE for store 101.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.account.views.SavedStoreDetailsActivity
import com.evleza.production.modules.account.views.StoreListActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import maps.PlaceholderMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StoreLocatorActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Collects the account_option_title text of each visible row, skipping rows without one. A
     * list that is not on screen gives an empty list.
     */
    private fun Device.rows(list: Int) = top.findViewById<RecyclerView>(list)?.let { rows ->
        (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.account_option_title)?.text?.toString() }
    }.orEmpty()

    /**
     * The saved stores; one added from the stores near the device, through its details with
     * the week's hours and its pin on the map, and made the default; another removed.
     */
    @Test
    fun aStoreFoundNearbyIsSavedAsTheDefaultAndAnotherRemoved() {
        val device = Backend.startSignedIn().let { it.launch(Intent(it.app, StoreListActivity::class.java)) }
        device.until("the saved store") { it.rows(R.id.stores_list) == listOf("415 Queen St W") }

        device.tap(device.app.getString(R.string.store_list_add))
        assertEquals(StoreLocatorActivity::class.java, device.top.javaClass)
        // Only the first two rows are compared, so more nearby stores may follow them.
        device.until("the stores nearby") { it.rows(R.id.store_locator_list).take(2) == listOf("415 Queen St W", "65 Front St W") }
        device.tap("65 Front St W")
        assertEquals(SavedStoreDetailsActivity::class.java, device.top.javaClass)
        // Seven children under hours, one per day of the week.
        assertEquals(7, device.top.findViewById<ViewGroup>(R.id.hours).childCount)
        // The map fragment's view is a ViewGroup whose first child is the PlaceholderMap whose
        // markers and camera are read below.
        val map = ((device.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.map_image)!!.view as ViewGroup).getChildAt(0) as PlaceholderMap
        // distinct().single() allows several markers, as long as they all sit at one position.
        val pin = map.markers.map { it.position }.distinct().single()
        assertEquals(43.6453, pin.latitude, 1e-5)
        assertEquals(-79.3806, pin.longitude, 1e-5)
        // The camera is centred on the pin at zoom 17.
        assertEquals(pin to 17f, map.camera.target to map.camera.zoom)
        device.tap(device.app.getString(R.string.store_details_set_default)).click(R.id.toolbar_save)
            .until("the store saved") { it.top is StoreLocatorActivity }.back()

        // The new default is now listed first, ahead of 415 Queen St W.
        device.until("the new default first") { it.rows(R.id.stores_list) == listOf("65 Front St W", "415 Queen St W") }
        // Yes confirms the delete.
        device.tap("415 Queen St W").tap(device.app.getString(R.string.store_details_delete)).tap("Yes")
        device.until("the other store removed") { it.rows(R.id.stores_list) == listOf("65 Front St W") }
        val sent = BackendServer.received().map { it.method + " " + it.path }
        // 415 Queen St W is store 101, the id in the DELETE path.
        assertTrue(sent.toString(), sent.containsAll(listOf("POST /user/api/v1/stores/", "DELETE /user/api/v1/stores/101")))
    }
}
