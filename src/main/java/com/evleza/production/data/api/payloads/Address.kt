/*
 * Gson request body for a postal address, with every part nullable and sent under a snake_case
 * key.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("province") val province: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("street_address") val streetAddress: String?,
    @SerializedName("street_number") val streetNumber: String?,
    @SerializedName("city_sublocality") val citySublocality: String? = null
)
