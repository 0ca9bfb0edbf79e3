package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every part is nullable, so any of them may be missing; callers must handle null before joining
 * parts into one line.
 */
data class Address(
    @c_2("city")
    val city: String?,
    @c_2("city_sublocality")
    val citySubLocality: String?,
    @c_2("postal_code")
    val postalCode: String?,
    @c_2("province")
    val province: String?,
    @c_2("street_address")
    val streetAddress: String?,
    @c_2("street_number")
    val streetNumber: String?
)
