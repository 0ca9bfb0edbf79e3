/*
 * Gson-mapped address that maps snake_case JSON keys to camelCase properties.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent parts of the address.
 */
data class Address(
    @SerializedName("city")
    val city: String?,
    @SerializedName("city_sublocality")
    val citySubLocality: String?,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("street_address")
    val streetAddress: String?,
    @SerializedName("street_number")
    val streetNumber: String?
)
