/*
 * Pairs a tip_type string with a numeric tip_value for JSON serialization.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SetTipsPayload(
    @SerializedName("tip_type")
    val tipType: String,
    @SerializedName("tip_value")
    val tipValue: Double
)
