/*
 * Gson fills an array of LoyaltyTransactionResponse entries, a Float balance and a cursor string
 * from matching keys.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyTransactionsResponse(
    @field:SerializedName("transactions")
    val transactions: Array<LoyaltyTransactionResponse>,
    @field:SerializedName("balance")
    val balance: Float,
    @field:SerializedName("cursor")
    val cursor: String
)
