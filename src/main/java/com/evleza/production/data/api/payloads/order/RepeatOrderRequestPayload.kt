package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required: none is nullable or has a default.
 */
data class RepeatOrderRequestPayload(
    @c_2("order_id")
    val orderId: String,
    @c_2("store_id")
    val storeId: Long,
    @c_2("is_delivery")
    val isDelivery: Boolean,
    @c_2("remove_invalid")
    val removeInvalid: Boolean
)
