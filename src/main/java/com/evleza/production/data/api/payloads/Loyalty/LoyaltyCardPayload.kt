/*
 * Request body with a card number and pin, both optional and null by default.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyCardPayload (
    @SerializedName("number") val loyaltyCardNumber: String? = null,
    @SerializedName("pin") val loyaltyCardPin: Int? = null
)
