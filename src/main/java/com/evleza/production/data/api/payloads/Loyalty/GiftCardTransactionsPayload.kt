/*
 * Request body for gift card transactions, where cursor defaults to null and giftCardNumber is
 * sent under the key "number".
 */
package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName

data class GiftCardTransactionsPayload (
    @SerializedName("cursor")         val cursor:         String? = null,
    @SerializedName("number")         val giftCardNumber: String,
    @SerializedName("pin")            val pin:            Int
)
