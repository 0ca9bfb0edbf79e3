/*
 * Gson request body with a required name and existing_card_token, plus token, device data, card
 * type, gateway and ChaseCardData card fields that callers may leave at their null defaults.
 */
package com.evleza.production.data.api.payloads

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName

data class UpdateCreditCardPayload(
    @SerializedName("name")
    val name: String,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("existing_card_token")
    val existingCardToken: String,
    @SerializedName("device_data")
    val deviceData: String? = null,
    @SerializedName("card_type")
    val cardType: String? = null,
    @SerializedName("gateway")
    val gateway: String? = null,
    @SerializedName("card")
    val card: ChaseCardData? = null,
) {
}
