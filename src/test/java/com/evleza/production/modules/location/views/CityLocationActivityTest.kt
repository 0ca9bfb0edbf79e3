/*
 * Reaches the city list from the no-location screen. It checks the rows in order, with letter
 * headers between cities, by gathering every TextView's text under the RecyclerView. Picking
 * Toronto leads to Home. The request log then shows the delivery city list and store 101's
 * categories.
 */
package com.evleza.production.modules.location.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
class CityLocationActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Walks the view tree depth first in child order and returns each TextView's text. Views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A user who declines location chooses a city from the list, under its letter, and gets its delivery store. */
    @Test
    fun aCityChosenFromTheListSetsTheStore() {
        val device = Device(Backend.startApp()).launch().tap("Not now").click(R.id.manual_search_cities)

        assertEquals(CityLocationActivity::class.java, device.top.javaClass)
        // Blank texts are dropped, so empty TextViews in the rows don't count. Each letter appears
        // once ahead of its cities, as M ahead of Mississauga and Montreal.
        assertEquals(listOf("M", "Mississauga", "Montreal", "O", "Ottawa", "T", "Toronto"),
            texts(device.top.findViewById(R.id.city_recycler)).filter { it.isNotBlank() })

        device.tap("Toronto").until("Home") { it.top is HomeActivity }
        val sent = BackendServer.received().map { it.path }
        assertTrue(sent.toString(), sent.containsAll(listOf("/store/api/v1/delivery_cities/", "/catalog/api/v1/category_list/101")))
    }
}
