package com.evleza.production.data.location

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

/** Receives what GeoLocationManager's geocoding and place lookups find, or their error code. */
interface GeocodeListener {
    fun onGeocodeLocationResult(place: LatLng)
    fun onGeocodeAddressResult(result: List<Address>)
    fun onPlaceSuggestionsResult(place: FindAutocompletePredictionsResponse)
    fun onPlaceResult(place: Place)
    fun onGeocodeError(errorCode: Int)
}
