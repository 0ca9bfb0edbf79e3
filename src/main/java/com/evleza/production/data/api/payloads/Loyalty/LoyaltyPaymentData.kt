package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Name and token are both required; neither field has a default.
 */
data class LoyaltyPaymentData(
    @c_2("name") val name: String,
    @c_2("token") val token: String
)
