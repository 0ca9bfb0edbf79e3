/*
 * Holds a loyalty amount and whether it was redeemed, with the flag read from the JSON key
 * is_reedemed.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Loyalty(
    @field:SerializedName("amount")
    val amount: Double,
    @field:SerializedName("is_reedemed")
    val isRedemeed: Boolean
)
