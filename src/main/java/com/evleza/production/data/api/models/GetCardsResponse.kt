package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The customer's saved cards and default payment method.
 */
data class GetCardsResponse(
    @SerializedName("cards")
    val cards: List<Card>?,
    @SerializedName("recent_token")
    val recentToken: String?,
    @SerializedName("default_payment")
    val defaultPayment: DefaultPaymentMethodModel?
)
