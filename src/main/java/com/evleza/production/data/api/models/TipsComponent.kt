/*
 * Gson model of one tip choice, with a dollar amount, percentage, value, default flag and ordering
 * sequence.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave primitive fields at zero or false.
 */
data class TipsComponent(
    @SerializedName("dollar_val") val dollarVal: Double,
    @SerializedName("is_default") val isDefault: Boolean,
    @SerializedName("percentage") val percentage: Int,
    @SerializedName("sequence") val sequence: Int,
    @SerializedName("value") val value: Double
)
