/*
 * Holds one gift card transaction as Gson reads it, each JSON key bound to its field, with date
 * and time arriving as separate strings.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class GiftCardTransaction(
    @field:SerializedName("amount")
    val amount: Int,
    @field:SerializedName("date")
    val date: String,
    @field:SerializedName("location")
    val location: String,
    @field:SerializedName("time")
    val time: String,
    @field:SerializedName("type")
    val type: String
)
