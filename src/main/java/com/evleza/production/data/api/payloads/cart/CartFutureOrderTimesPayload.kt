package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request payload for the cart's future order times.
 *
 * @property storeId The store ID
 * @property type The order type
 * @property hasAlcohol Whether the cart contains alcohol items
 */
data class CartFutureOrderTimesPayload(
    @c_2("store_id")
    val storeId: Long,

    @c_2("type")
    val type: String,

    @c_2("cart_has_alcohol")
    val hasAlcohol: Boolean
)
