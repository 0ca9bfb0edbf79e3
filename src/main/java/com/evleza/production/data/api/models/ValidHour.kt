/*
 * Groups one date and its day code with a list of time strings, all read from JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ValidHour(

    @SerializedName("date")
    val date: String,

    @SerializedName("day_code")
    val dayCode: String,

    @SerializedName("times")
    val times: List<String>
)
