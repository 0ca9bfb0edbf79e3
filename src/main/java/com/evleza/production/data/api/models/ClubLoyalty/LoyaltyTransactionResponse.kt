/*
 * Holds one loyalty card transaction as Gson reads it, with the purchase amount and the loyalty
 * value as separate Float numbers.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyTransactionResponse(
    @field:SerializedName("date")
    val date: String,
    @field:SerializedName("location")
    val location: String,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("amount")
    val amount: Float,
    @field:SerializedName("loyalty")
    val loyalty: Float
)
