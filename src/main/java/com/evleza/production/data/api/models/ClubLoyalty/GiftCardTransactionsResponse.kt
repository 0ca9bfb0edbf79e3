/*
 * Gson fills the balance, a cursor string and the list of GiftCardTransaction entries from their
 * matching JSON keys.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class GiftCardTransactionsResponse(
    @field:SerializedName("balance")
    val balance: Int,
    @field:SerializedName("cursor")
    val cursor: String,
    @field:SerializedName("transactions")
    val transactions: List<GiftCardTransaction>
)
