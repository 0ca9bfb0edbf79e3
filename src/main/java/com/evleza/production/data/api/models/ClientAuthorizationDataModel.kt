package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/***
 * @property token: String
 */
data class ClientAuthorizationDataModel(
    @SerializedName("token") val token: String
)
