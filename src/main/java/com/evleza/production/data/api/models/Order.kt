/*
 * Maps one order from JSON through Gson: address, date, time, id and type strings, a total, nested
 * order lines and a summary.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Order (
        @SerializedName("address_nickname") val addressNickname: String,
        @SerializedName("delivery_address") val deliveryAddress: String,
        @SerializedName("pickup_address") val pickupAddress: String,
        @SerializedName("order_date") val orderDate: String,
        @SerializedName("order_time") val orderTime: String,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("order_type") val orderType: String,
        @SerializedName("order_type_text") val orderTypeText: String,
        @SerializedName("total") val total: Float,
        @SerializedName("order_lines") val orderLines: List<OrderLine>,
        @SerializedName("summary") val orderSummary: OrderSummaryModel,
)
