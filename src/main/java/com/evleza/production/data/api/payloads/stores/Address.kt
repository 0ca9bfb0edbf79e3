/*
 * The property names are already snake_case and have no @SerializedName; only city_sublocality may
 * be null.
 */
package com.evleza.production.data.api.payloads.stores

data class Address(
    val city: String,
    val city_sublocality: String? = null,
    val postal_code: String,
    val province: String,
    val street_address: String,
    val street_number: String
)
