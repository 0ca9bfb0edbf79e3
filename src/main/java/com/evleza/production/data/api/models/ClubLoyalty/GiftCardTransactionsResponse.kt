package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * balance is an Int, and both cursor and transactions are non-null types.
 */
data class GiftCardTransactionsResponse(
    @field:c_2("balance")
    val balance: Int,
    @field:c_2("cursor")
    val cursor: String,
    @field:c_2("transactions")
    val transactions: List<GiftCardTransaction>
)
