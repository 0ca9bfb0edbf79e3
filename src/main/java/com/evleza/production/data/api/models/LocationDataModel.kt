/*
 * Keeps a list of places, each with an id, a name, coordinates, optional map bounds and optional
 * type names, where the type names default to null.
 */
package com.evleza.production.data.api.models

import com.google.android.gms.maps.model.LatLngBounds
import java.util.ArrayList

class LocationDataModel : BaseDataModel() {

    data class LocationPlaceModel(
        var placeId: String,
        var name: String,
        var latitude: Double,
        var longitude: Double,
        var bounds: LatLngBounds?,
        var locationTypes: List<String>? = null
    )

    var locationsList: ArrayList<LocationPlaceModel>? = null
}
