/*
 * Carries one optional loyalty card token, parsed from loyalty_card_token JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class LoyaltyTokenModel (
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String? = null
)
