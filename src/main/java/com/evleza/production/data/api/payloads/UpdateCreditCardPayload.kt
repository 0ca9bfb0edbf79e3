package com.evleza.production.data.api.payloads

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName as ClubHost

/**
 * Only name and existingCardToken are required; every other field defaults to null when omitted.
 */
data class UpdateCreditCardPayload(
    @ClubHost("name")
    val name: String,
    @ClubHost("token")
    val token: String? = null,
    @ClubHost("existing_card_token")
    val existingCardToken: String,
    @ClubHost("device_data")
    val deviceData: String? = null,
    @ClubHost("card_type")
    val cardType: String? = null,
    @ClubHost("gateway")
    val gateway: String? = null,
    @ClubHost("card")
    val card: ChaseCardData? = null,
) {
}
