/*
 * Holds a postal address as six strings that Gson maps to snake_case JSON keys.
 */
package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null in Kotlin, but Gson can still leave one null when its key is absent.
 */
data class SubAddress(
    @SerializedName("city")
    val city: String,
    @SerializedName("city_sublocality")
    val citySubLocality: String,
    @SerializedName("postal_code")
    val postalCode: String,
    @SerializedName("province")
    val province: String,
    @SerializedName("street_address")
    val streetAddress: String,
    @SerializedName("street_number")
    val streetNumber: String
)
