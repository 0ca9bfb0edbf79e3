package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * loyaltyCardToken is the sole property and is non-null.
 */
data class LoyaltyTokenResponse(
    @field:c_2("loyalty_card_token")
    val loyaltyCardToken: String
)
