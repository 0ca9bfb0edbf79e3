/*
 * Nested phone object of a checkout body; only the extension may be null.
 */
package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

data class PhoneNumber(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("extension")
    val extension: String?
)
