/*
 * Holds an order's price summary parsed by Gson, with each field filled from its annotated JSON
 * key; the discounted subtotal, loyalty and redemption components may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class OrderSummaryModel(

    @field:SerializedName("discounted_subtotal")
    val discountedSubtotal: Double?,

    @field:SerializedName("loyalty")
    val loyalty: Loyalty?,

    @field:SerializedName("order_components")
    val orderComponent: List<OrderComponent>,

    @field:SerializedName("tips")
    val tipsComponents: List<TipsComponent>,

    @field:SerializedName("redemption_components")
    val redemptionComponents: List<OrderComponent>?,

    @field:SerializedName("total")
    val total: Double
)
