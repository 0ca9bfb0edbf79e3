package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Date, dayCode and every times entry stay raw strings; nothing here parses them.
 */
data class ValidHour(

    @c_2("date")
    val date: String,

    @c_2("day_code")
    val dayCode: String,

    @c_2("times")
    val times: List<String>
)
