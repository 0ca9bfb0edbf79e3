/*
 * Describes one labelled amount that Gson reads by key; the backticks only quote the Kotlin name
 * value.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class OrderComponent(
    @SerializedName("sort_id")
    val sortId: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("value")
    val `value`: Double,
    @SerializedName("label")
    val label: String
)
