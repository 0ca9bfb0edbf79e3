package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * One page of past orders; cursor is the next page's, null on the last one.
 */
data class GetOrderHistoryResponse(
    @SerializedName("orders")
    val orders: List<Order>,
    @SerializedName("cursor")
    val cursor: String?
)
