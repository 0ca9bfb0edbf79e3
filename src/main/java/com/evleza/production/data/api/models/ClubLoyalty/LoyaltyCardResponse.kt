/*
 * Holds loyalty card figures read by Gson, with amounts as Double and display text kept beside
 * them.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyCardResponse(
    @field:SerializedName("available")
    var available: Double,
    @field:SerializedName("card_number")
    val cardNumber: String,
    @field:SerializedName("earned")
    val earned: Double,
    @field:SerializedName("earned_text")
    val earnedText: String,
    @field:SerializedName("loyalty_percentage")
    val loyaltyPercentage: Double,
    @field:SerializedName("require_text")
    val requireText: String,
    @field:SerializedName("club_11_11_earnings")
    val club1111earningsText: String,
    @field:SerializedName("card_balance_token")
    val cardBalanceToken: String
)
