/*
 * Gson model pairing a price label with a float value; either may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PriceText(
    @SerializedName("label")
    var label: String?,
    @SerializedName("price_value")
    var priceValue: Float?
)
