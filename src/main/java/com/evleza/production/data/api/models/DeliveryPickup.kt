/*
 * Gson model that carries a title and a message string for delivery pickup.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class DeliveryPickup(
    @SerializedName("message")
    val message: String,
    @SerializedName("title")
    val title: String
)
