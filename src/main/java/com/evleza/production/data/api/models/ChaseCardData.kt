package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/***
 * Chase Card Data
 * @property pan : String
 * @property cvv : String
 * @property expiry : String
 * @property integrity : String
 */
data class ChaseCardData(
    @SerializedName("pan") val pan: String,
    @SerializedName("cvv") val cvv: String,
    @SerializedName("expiry") val expiry: String,
    @SerializedName("integrity") val integrity: String
)
