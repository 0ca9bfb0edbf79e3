/*
 * Holds one address part as long name, short name and type tags.
 */
package com.evleza.production.data.api

data class AddressComponent(
    val long_name: String?,
    val types: List<String>,
    val short_name: String?
)
