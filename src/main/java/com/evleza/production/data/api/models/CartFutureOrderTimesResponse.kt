/*
 * One entry holding a date string, a numeric day code and a list of time strings, each read by
 * Gson from the key in its annotation.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class CartFutureOrderTimesResponse(
    @SerializedName("date")
    val date: String,
    @SerializedName("day_code")
    val dayCode: Int,
    @SerializedName("times")
    val times: List<String>
)
