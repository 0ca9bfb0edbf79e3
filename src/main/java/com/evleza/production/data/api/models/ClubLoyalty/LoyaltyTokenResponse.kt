/*
 * Gson reads the single loyalty_card_token key into this wrapper.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyTokenResponse(
    @field:SerializedName("loyalty_card_token")
    val loyaltyCardToken: String
)
