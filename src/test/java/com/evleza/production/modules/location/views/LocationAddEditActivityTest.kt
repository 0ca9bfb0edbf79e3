/*
 * Adds a university address from the saved address list for a signed-in user. The test checks the
 * university option, picks from dropdowns by position, fills in room and phone, and saves. It then
 * checks the POST body for the university code, building key and room, and checks the list row for
 * the building's city line.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.account.views.SavedDeliveryAddressListActivity
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LocationAddEditActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A university address with its building and room, added from the saved addresses and saved to the stand-in; its row shows the building's city, province and postal code. */
    @Test
    fun aUniversityAddressWithItsBuildingIsSaved() {
        val device = Backend.startSignedIn().let { it.launch(Intent(it.app, SavedDeliveryAddressListActivity::class.java)) }

        // pick chooses by position: index 1 of the finder dropdown and index 2 of the building
        // list lead to UOFT and UOFT-HH in the checked body.
        device.tap("Add").tap(device.app.getString(R.string.location_finder_university_check))
            .pick(R.id.location_finder_dropdown, 1)
        assertEquals(LocationAddEditActivity::class.java, device.top.javaClass)
        device.pick(R.id.location_add_building, 2).type(R.id.location_add_room, "12")
            .type(R.id.location_university_add_phone, "4165550100").click(R.id.toolbar_save)

        device.until("the saved addresses") { it.top is SavedDeliveryAddressListActivity }
        // last takes the most recent address POST, so any earlier ones don't affect the check.
        val saved = BackendServer.received().last { it.method == "POST" && it.path == "/user/api/v1/addresses/" }.body
        assertTrue(saved, listOf("\"university_code\":\"UOFT\"", "\"building_key\":\"UOFT-HH\"", "\"apartment_number\":\"12\"").all { it in saved })
        device.until("the saved address's city, province and postal code") { it.shows("Toronto, ON, M5S 3H3") }
        // The row's label starts with a space, and the tap text keeps it.
        device.tap(" University of Toronto")
        assertEquals(LocationAddEditActivity::class.java, device.top.javaClass)
    }
}
