/*
 * Holds a new access_token and refresh_token pair and extends BaseDataModel.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class RenewTokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
): BaseDataModel()
