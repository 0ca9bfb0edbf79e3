package com.evleza.production.data.api.payloads.Loyalty

import com.google.gson.annotations.SerializedName as c_2

/**
 * Cursor comes first and has a default, so name the arguments to omit it.
 */
data class GiftCardTransactionsPayload (
    @c_2("cursor")         val cursor:         String? = null,
    @c_2("number")         val giftCardNumber: String,
    @c_2("pin")            val pin:            Int
)
