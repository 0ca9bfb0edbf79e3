/*
 * Gson request body for a default payment method, with an optional gateway string that Gson omits
 * when null.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName
import com.evleza.production.data.api.models.DefaultPaymentMethodModel

data class SaveDefaultCreditCardPayload(
    @SerializedName("default_payment")
    val defaultPayment: DefaultPaymentMethodModel,

    @SerializedName("gateway")
    val gateway: String? = null
)
