/*
 * Reads the profile update reply from JSON: a success flag with an access token and a refresh
 * token.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("refresh_token")
    val refreshToken: String,
)
