package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.CartResponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property name loyaltyCardDataModel differs from its annotation value "earnings". Renaming
 * the property leaves that string unchanged.
 */
data class RedeemBalanceResponse(
    @field:c_2("cart")
    val cart: CartResponse,
    @field:c_2("earnings")
    val loyaltyCardDataModel: LoyaltyCardResponse
)
