/*
 * The types nest as the JSON does: a response holds results, each result holds its address parts
 * and geometry, and the geometry's location holds the point.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * A geocoding answer: the places found for an address or a point, each with its parts and
 * coordinates.
 */
data class GeoCodingResponse(
    @SerializedName("results")
    val results: List<Result>
) {
    /**
     * Of a result's fields, only formattedAddress is declared nullable.
     */
    data class Result(
        @SerializedName("address_components")
        val addressComponents: List<AddressComponent>,
        @SerializedName("formatted_address")
        val formattedAddress: String?,
        @SerializedName("geometry")
        val geometry: Geometry
    ) {
        /**
         * types lists the kinds of place a component is, so a part of the address is chosen by
         * matching one of its types.
         */
        data class AddressComponent(
            @SerializedName("long_name")
            val longName: String?,
            @SerializedName("short_name")
            val shortName: String?,
            @SerializedName("types")
            val types: List<String>
        )

        data class Geometry(
            @SerializedName("location")
            val location: Location
        ) {
            /**
             * Latitude and longitude in degrees, as doubles.
             */
            data class Location(
                @SerializedName("lat")
                val lat: Double,
                @SerializedName("lng")
                val lng: Double
            )
        }
    }
}
