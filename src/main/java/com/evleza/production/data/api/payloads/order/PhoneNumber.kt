package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Extension has no default, so pass null explicitly when absent.
 */
data class PhoneNumber(
    @c_2("phone_number")
    val phoneNumber: String,
    @c_2("type")
    val type: String,
    @c_2("extension")
    val extension: String?
)
