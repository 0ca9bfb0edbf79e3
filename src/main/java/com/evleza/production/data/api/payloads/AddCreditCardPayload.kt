/*
 * Request body for adding a card. Only name and isDefaultChecked must be given. Token, device
 * data, card type, card data and gateway all default to null.
 */
package com.evleza.production.data.api.payloads

import com.evleza.production.data.api.models.ChaseCardData

import com.google.gson.annotations.SerializedName

data class AddCreditCardPayload(
    @SerializedName("name") val name: String,
    @SerializedName("token") val token: String? = null,
    @SerializedName("isDefaultChecked") val isDefaultChecked: Boolean,
    @SerializedName("device_data") val deviceData: String? = null,
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("card") val card: ChaseCardData? = null,
    @SerializedName("gateway") val gateway: String? = null
)
