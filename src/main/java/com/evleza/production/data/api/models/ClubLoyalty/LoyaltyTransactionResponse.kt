package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * amount and loyalty are Float, so fractional values are kept without rounding to whole numbers.
 */
data class LoyaltyTransactionResponse(
    @field:c_2("date")
    val date: String,
    @field:c_2("location")
    val location: String,
    @field:c_2("type")
    val type: String,
    @field:c_2("amount")
    val amount: Float,
    @field:c_2("loyalty")
    val loyalty: Float
)
