/*
 * Carries the cart's product ids, city and store id for a recommendations request, with an
 * optional list of target products that defaults to empty.
 */
package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class GetCartRecommendationsPayload(
    @SerializedName("by_count")
    val byCount: Boolean,
    @SerializedName("cart_products")
    val cartProducts: List<String>,
    @SerializedName("city")
    val city: String,
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("for_products")
    val forProducts: List<String> = ArrayList()
)
