/*
 * Holds a balance token, amount, delivery flag and store id; Gson writes each under its annotated
 * snake_case key.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class ReedemBalancePayload(
    @SerializedName("card_balance_token")
    val cardBalanceToken: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("is_delivery")
    val isDelivery: Boolean,
    @SerializedName("store_id")
    val storeId: Long
)
