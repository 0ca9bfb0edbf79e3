/*
 * Holds the encoded_pass string that Gson reads from JSON.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class JWTWalletTokenResponse(
    @SerializedName("encoded_pass") val encodedPass: String
)
