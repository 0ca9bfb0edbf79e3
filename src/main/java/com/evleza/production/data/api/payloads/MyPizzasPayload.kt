/*
 * Gson request body pairing a delivery flag with a store id that may be null.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName

data class MyPizzasPayload (
    @SerializedName("is_delivery")
    val isDelivery: Boolean,

    @SerializedName("store_id")
    val storeId: Long?,
)
