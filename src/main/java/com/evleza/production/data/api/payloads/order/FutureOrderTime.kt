package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Date and time are separate plain strings; nothing here checks their format.
 */
data class FutureOrderTime(
    @field:c_2("date")
    val date: String,
    @field:c_2("time")
    val time: String
)
