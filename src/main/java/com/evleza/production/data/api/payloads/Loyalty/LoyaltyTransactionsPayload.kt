/*
 * Request body for a loyalty card's transactions by token, with a cursor that defaults to null.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyTransactionsPayload (
    @SerializedName("loyalty_card_token") val loyaltyCardToken: String,
    @SerializedName("cursor") val cursor: String? = null
)
