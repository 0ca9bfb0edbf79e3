package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Token is required; the cursor is last and defaults to null, so it can be omitted.
 */
data class LoyaltyTransactionsPayload (
    @c_2("loyalty_card_token") val loyaltyCardToken: String,
    @c_2("cursor") val cursor: String? = null
)
