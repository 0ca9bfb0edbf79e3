package com.evleza.production.data.api.payloads.Loyalty

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName as c_2

/**
 * The same fields as AddAutoFundsPayload without the auto-funds settings. The three payment fields
 * default to null.
 */
data class AddFundsPayload (
    @c_2("amount") val amount: Double,
    @c_2("email") val email: String,
    @c_2("loyalty_card_token") val loyaltyCardToken: String,
    @c_2("payment_data") val paymentData: LoyaltyPaymentData? = null,
    @c_2("card") val card: ChaseCardData? = null,
    @c_2("gateway") val gateway: String? = null,
)
