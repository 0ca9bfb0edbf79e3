package com.evleza.production.data.api.payloads.Loyalty

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName as c_2

/**
 * Card, paymentData and gateway default to null and can be left out; frequency and type are
 * unchecked strings.
 */
data class AddAutoFundsPayload (
    @c_2("enabled") val enabled: Boolean,
    @c_2("type") val type: String,
    @c_2("frequency") val frequency: String,
    @c_2("threshold_amount") val thresholdAmount: Double,
    @c_2("amount") val amount: Double,
    @c_2("email") val email: String,
    @c_2("loyalty_card_token") val loyaltyCardToken: String,
    @c_2("payment_data") val paymentData: LoyaltyPaymentData? = null,
    @c_2("card") val card: ChaseCardData? = null,
    @c_2("gateway") val gateway: String? = null,
)
