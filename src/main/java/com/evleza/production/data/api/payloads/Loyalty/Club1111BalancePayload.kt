package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the loyalty card token, which has no default.
 */
data class Club1111BalancePayload (
    @c_2("loyalty_card_token") val loyaltyCardToken: String
)
