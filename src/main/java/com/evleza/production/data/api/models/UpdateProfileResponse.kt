package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Returns both tokens alongside the success flag; no field is nullable.
 */
data class UpdateProfileResponse(

    @c_2("success")
    val success: Boolean,

    @c_2("access_token")
    val accessToken: String,

    @c_2("refresh_token")
    val refreshToken: String,
)
