/*
 * Request body asking to repeat an earlier order at a given store. Every field is required and
 * non-null, and each is keyed in snake_case.
 */
package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

data class RepeatOrderRequestPayload(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("is_delivery")
    val isDelivery: Boolean,
    @SerializedName("remove_invalid")
    val removeInvalid: Boolean
)
