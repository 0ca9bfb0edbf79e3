package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Because transactions is an Array, equals and hashCode compare it by reference, not by element
 * contents.
 */
data class LoyaltyTransactionsResponse(
    @field:c_2("transactions")
    val transactions: Array<LoyaltyTransactionResponse>,
    @field:c_2("balance")
    val balance: Float,
    @field:c_2("cursor")
    val cursor: String
)
