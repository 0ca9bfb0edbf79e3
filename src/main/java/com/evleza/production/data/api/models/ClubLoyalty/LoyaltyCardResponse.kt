package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * available is the only var, so it can change after construction, and that changes the results of
 * equals, hashCode and copy.
 */
data class LoyaltyCardResponse(
    @field:c_2("available")
    var available: Double,
    @field:c_2("card_number")
    val cardNumber: String,
    @field:c_2("earned")
    val earned: Double,
    @field:c_2("earned_text")
    val earnedText: String,
    @field:c_2("loyalty_percentage")
    val loyaltyPercentage: Double,
    @field:c_2("require_text")
    val requireText: String,
    @field:c_2("club_11_11_earnings")
    val club1111earningsText: String,
    @field:c_2("card_balance_token")
    val cardBalanceToken: String
)
