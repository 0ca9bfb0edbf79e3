/*
 * Pairs an upsizing message with the Int value of toProductOption, both read from JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class UpSizing (
    @SerializedName("message")
    val message: String,

    @SerializedName("toProductOption")
    val toProductOption: Int
)
