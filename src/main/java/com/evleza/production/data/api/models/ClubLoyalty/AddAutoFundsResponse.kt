/*
 * Gson maps a JSON reply about an automatic loyalty-card top-up onto this class, matching
 * snake_case keys through SerializedName.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyPaymentData

/**
 * paymentData uses LoyaltyPaymentData from the payloads package, unlike AddFundsResponse, whose
 * payment data is a LoyaltyCardResponse.
 */
data class AddAutoFundsResponse(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("type")
    val type: String,
    @SerializedName("frequency")
    val frequency: String,
    @SerializedName("threshold_amount")
    val thresholdAmount: Double,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("email")
    val email: String,
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String,
    @SerializedName("payment_data")
    val paymentData: LoyaltyPaymentData
)
