/*
 * Carries an order id, a numeric store id and a delivery flag under snake_case keys.
 */
package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

data class ValidateRepeatOrderRequestPayload(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("is_delivery")
    val isDelivery: Boolean
)
