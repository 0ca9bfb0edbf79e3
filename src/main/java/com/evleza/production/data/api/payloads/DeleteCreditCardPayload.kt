/*
 * Request body that names the card to delete by its existing token.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName

data class DeleteCreditCardPayload(
    @SerializedName("existing_card_token") val token: String
)
