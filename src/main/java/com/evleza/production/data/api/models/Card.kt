/*
 * Holds one saved payment card read from JSON. Gson fills each field from the snake_case key named
 * in its SerializedName annotation. The companion keeps the string codes for card types and for
 * the valid and expired statuses.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("card_type")
    val cardType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("token")
    val token: String
) {
    companion object {
        val CARD_TYPE_AMERICAN_EXPRESS = "AM"
        val CARD_TYPE_DINNERS = "DI"
        val CARD_TYPE_JCB = "JCB"
        val CARD_TYPE_MASTERCARD = "MC"
        val CARD_TYPE_DISCOVER = "NN"
        val CARD_TYPE_VISA = "VI"
        val CARD_TYPE_PAYPAL = "PAYPAL"

        val CARD_STATUS_VALID = "valid"
        val CARD_STATUS_EXPIRED = "expired"
    }
}
