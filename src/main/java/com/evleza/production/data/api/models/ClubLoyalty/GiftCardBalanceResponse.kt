/*
 * Gson reads a gift card balance reply into this, giving the balance and its token.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class GiftCardBalanceResponse(
    @SerializedName("balance")
    val balance: Double,
    @SerializedName("card_balance_token")
    val cardBalanceToken: String
)
