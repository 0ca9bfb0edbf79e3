/*
 * The default payment method's name and token, either of which may be absent.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class DefaultPaymentMethodModel(
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("token")
    val token: String?
)
