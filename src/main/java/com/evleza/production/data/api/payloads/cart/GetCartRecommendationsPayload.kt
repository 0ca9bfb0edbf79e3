package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName as c_2

import java.util.ArrayList

/**
 * forProducts defaults to an empty list, so callers may leave it out.
 */
class GetCartRecommendationsPayload(
    @c_2("by_count")
    val byCount: Boolean,
    @c_2("cart_products")
    val cartProducts: List<String>,
    @c_2("city")
    val city: String,
    @c_2("store_id")
    val storeId: Long,
    @c_2("for_products")
    val forProducts: List<String> = ArrayList()
)
