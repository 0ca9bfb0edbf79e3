/*
 * Takes the path where location is declined. Not now on the intro opens NoLocationActivity, a
 * typed address fills its list with suggestions, and picking the first one leads to Home. The
 * request paths then show autocomplete, place details, the delivery store search and the category
 * list of store 102.
 */
package com.evleza.production.modules.launch.views

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evleza.production.R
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
class NoLocationActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A user who declines location enters an address instead, and Home opens with that address's delivery store. */
    @Test
    fun declinedLocationLeadsToAnEnteredAddressThenHome() {
        val device = Device(Backend.startApp()).launch().tap("Not now")
        assertEquals(NoLocationActivity::class.java, device.top.javaClass)

        device.top.findViewById<EditText>(R.id.location_search_edit).setText("2300 Yonge")
        // A short pause after typing, before the suggestion list is looked at.
        device.wait(500)
        val list = device.top.findViewById<RecyclerView>(R.id.no_location_list)
        // The wait is for the first row to have a click listener, not just to exist, since
        // performClick on a row without one does nothing.
        device.until("the address suggestions") { list.findViewHolderForAdapterPosition(0)?.itemView?.hasOnClickListeners() == true }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        device.until("Home") { it.top is HomeActivity }

        // The Yonge and Eglinton store delivers there (the device stands by Queen West, store 101).
        val paths = BackendServer.received().map { it.path }
        // Store 102, not 101, shows that the store came from the entered address rather than the
        // device's position.
        assertTrue(paths.toString(), paths.containsAll(listOf("/places/autocomplete", "/places/details",
            "/store/api/v1/search/delivery/", "/catalog/api/v1/category_list/102")))
    }
}
