package com.evleza.production.data.api.payloads.Loyalty

import serialization.ClubHost

/**
 * Wraps one required, non-null loyalty card token for the request.
 */
data class JWTWalletTokenPayload(
    @ClubHost("loyalty_card_token") val loyaltyCardToken: String,
) {
}
