/*
 * Request body for a one-off top-up of a loyalty card, identified by its token, with optional
 * payment data, card and gateway that default to null.
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName

data class AddFundsPayload (
    @SerializedName("amount") val amount: Double,
    @SerializedName("email") val email: String,
    @SerializedName("loyalty_card_token") val loyaltyCardToken: String,
    @SerializedName("payment_data") val paymentData: LoyaltyPaymentData? = null,
    @SerializedName("card") val card: ChaseCardData? = null,
    @SerializedName("gateway") val gateway: String? = null,
)
