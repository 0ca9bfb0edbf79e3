/*
 * Pairs a Google Maps LatLng position with an optional cursor that defaults to null.
 */
package com.evleza.production.data.api.payloads.stores

import com.google.android.gms.maps.model.LatLng

data class GetStoresPayload(
    val position: LatLng,
    val cursor: String? = null
)
