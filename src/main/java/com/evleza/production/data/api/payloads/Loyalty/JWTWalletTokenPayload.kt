package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as ClubHost

/**
 * Wraps one required, non-null loyalty card token for the request.
 */
data class JWTWalletTokenPayload(
    @ClubHost("loyalty_card_token") val loyaltyCardToken: String,
) {
}
