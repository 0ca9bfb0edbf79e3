package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/***
 * Account delete response
 * @property message : String
 * @property success : Boolean?
 * @property errors : Map<String, String>
 */
data class AccountDeleteDataResponse(
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean?,
    @SerializedName("errors") val errors : Map<String, String>?
)
