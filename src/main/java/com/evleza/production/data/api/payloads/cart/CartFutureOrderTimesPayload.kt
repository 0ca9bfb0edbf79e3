package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName

/**
 * Request payload for the cart's future order times.
 *
 * @property storeId The store ID
 * @property type The order type
 * @property hasAlcohol Whether the cart contains alcohol items
 */
data class CartFutureOrderTimesPayload(
    @SerializedName("store_id")
    val storeId: Long,

    @SerializedName("type")
    val type: String,

    @SerializedName("cart_has_alcohol")
    val hasAlcohol: Boolean
)
