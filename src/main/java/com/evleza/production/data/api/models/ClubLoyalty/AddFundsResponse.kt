/*
 * Gson fills this from a one-time loyalty-card top-up reply holding the card token, the amount, an
 * email and nested payment data.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class AddFundsResponse(
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String,
    @SerializedName("payment_data")
    val paymentData: LoyaltyCardResponse,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("email")
    val email: String
)
