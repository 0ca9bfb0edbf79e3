package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * amount is an Int here, unlike the Float amounts in LoyaltyTransactionResponse.
 */
data class GiftCardTransaction(
    @field:c_2("amount")
    val amount: Int,
    @field:c_2("date")
    val date: String,
    @field:c_2("location")
    val location: String,
    @field:c_2("time")
    val time: String,
    @field:c_2("type")
    val type: String
)
