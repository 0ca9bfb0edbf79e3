/*
 * Gson request body holding one string, the loyalty card token.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class JWTWalletTokenPayload(
    @SerializedName("loyalty_card_token") val loyaltyCardToken: String,
) {
}
