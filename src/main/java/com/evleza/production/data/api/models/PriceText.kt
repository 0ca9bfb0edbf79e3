package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null, so callers need a fallback for a missing price.
 */
data class PriceText(
    @c_2("label")
    var label: String?,
    @c_2("price_value")
    var priceValue: Float?
)
