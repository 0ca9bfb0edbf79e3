/*
 * Request body that carries only a loyalty card token.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class Club1111BalancePayload (
    @SerializedName("loyalty_card_token") val loyaltyCardToken: String
)
