/*
 * Pairs a CartResponse with loyalty card figures, which arrive under the JSON key earnings.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.CartResponse

import com.google.gson.annotations.SerializedName

data class RedeemBalanceResponse(
    @field:SerializedName("cart")
    val cart: CartResponse,
    @field:SerializedName("earnings")
    val loyaltyCardDataModel: LoyaltyCardResponse
)
