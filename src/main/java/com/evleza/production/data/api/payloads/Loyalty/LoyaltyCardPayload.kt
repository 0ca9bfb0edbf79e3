package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so LoyaltyCardPayload() builds one with neither set.
 */
data class LoyaltyCardPayload (
    @c_2("number") val loyaltyCardNumber: String? = null,
    @c_2("pin") val loyaltyCardPin: Int? = null
)
