/*
 * Every field of a city entry is nullable, so any key may be missing from the JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The cities the app delivers to or has stores in.
 */
class CityLocationDataModel {
    /**
     * The coordinates are kept as strings, not as numbers.
     */
    data class CityDataModel(
        @SerializedName("city")
        val city: String?,
        @SerializedName("store_id")
        val storeId: Long?,
        @SerializedName("latitude")
        val latitude: String?,
        @SerializedName("longitude")
        val longitude: String?,
        @SerializedName("is_address_deliverable")
        val isAddressDeliverable: Boolean?
    )
}
