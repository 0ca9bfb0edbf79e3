/*
 * Name and token pair that the add-funds payloads nest under "payment_data".
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyPaymentData(
    @SerializedName("name") val name: String,
    @SerializedName("token") val token: String
)
