/*
 * Holds an amount, a card balance token and a loyalty card token, each sent by Gson under its
 * annotated key.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class TransferBalancePayload(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("card_balance_token")
    val cardBalanceToken: String,
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String
)
