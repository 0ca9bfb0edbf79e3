package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

/**
 * Holds a scheduled order's date and time as two separate strings, kept unparsed.
 */
data class FutureOrderTime(
    @field:SerializedName("date")
    val date: String,
    @field:SerializedName("time")
    val time: String
)
