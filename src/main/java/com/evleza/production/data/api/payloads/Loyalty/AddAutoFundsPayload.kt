/*
 * Request body for setting up automatic funding of a loyalty card, serialized by Gson under the
 * snake_case keys named in each annotation.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName

/**
 * The payment source fields paymentData, card and gateway default to null, so a caller passes only
 * the ones it uses.
 */
data class AddAutoFundsPayload (
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("type") val type: String,
    @SerializedName("frequency") val frequency: String,
    @SerializedName("threshold_amount") val thresholdAmount: Double,
    @SerializedName("amount") val amount: Double,
    @SerializedName("email") val email: String,
    @SerializedName("loyalty_card_token") val loyaltyCardToken: String,
    @SerializedName("payment_data") val paymentData: LoyaltyPaymentData? = null,
    @SerializedName("card") val card: ChaseCardData? = null,
    @SerializedName("gateway") val gateway: String? = null,
)
