/*
 * Types a street address into the finder, taps a full suggestion, and checks the form filled from
 * the geocoded result. It then names the address, adds a phone and saves. Afterwards it checks for
 * the autocomplete and geocode requests, and for the street number, street and nickname in the
 * saved POST body.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.modules.account.views.SavedDeliveryAddressListActivity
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
class LocationFinderActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Returns the text held by the mField of a ValidationEditText on the top screen.
     */
    private fun Device.field(id: Int) = top.findViewById<ValidationEditText>(id).mField.text.toString()

    /** An address typed in the finder, a suggestion picked, geocoded into the new address's form and saved. */
    @Test
    fun aTypedAddressIsPickedFromTheSuggestionsAndSaved() {
        val device = Backend.startSignedIn().let { it.launch(Intent(it.app, SavedDeliveryAddressListActivity::class.java)) }

        // The one-second wait after typing gives the suggestions time to arrive before one is
        // tapped.
        device.tap("Add").type(R.id.location_finder_address, "220 Yonge").wait(1000)
        device.tap("220 Yonge St, Toronto, ON M5B 2H1, Canada")
        assertEquals(LocationAddEditActivity::class.java, device.top.javaClass)
        // The form's address line joins number, street, city and province with spaces and no
        // commas.
        assertEquals("220 Yonge St Toronto ON", device.field(R.id.location_add_address))

        device.type(R.id.location_add_nickname, "Gym").type(R.id.location_add_phone, "4165550100").click(R.id.toolbar_save)
            .until("back on the address list") { it.top is SavedDeliveryAddressListActivity }
        val paths = BackendServer.received().map { it.path }
        assertTrue(paths.toString(), paths.containsAll(listOf("/places/autocomplete", "/maps/api/geocode/json")))
        val saved = BackendServer.received().last { it.method == "POST" && it.path == "/user/api/v1/addresses/" }.body
        // The saved body splits 220 Yonge St into street_number 220 and street_address Yonge St.
        assertTrue(saved, listOf("\"street_number\":\"220\"", "\"street_address\":\"Yonge St\"", "\"address_name\":\"Gym\"").all { it in saved })
    }
}
