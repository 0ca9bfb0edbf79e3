/*
 * Maps one order entry from JSON through Gson, carrying product identity, display text, price,
 * quantity, availability and coupon flags, and a nested personalised message.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only cartRequest is declared nullable, yet personalizedMessage can still end up null when Gson
 * finds its key missing.
 */
data class OrderLine(
    @SerializedName("cart_request")
    val cartRequest: ProductCartRequestModel?,
    @SerializedName("description")
    val description: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_available")
    val isAvailable: Boolean,
    @SerializedName("is_coupon_item")
    val isCouponItem: Boolean,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("personalized_message")
    val personalizedMessage: PersonalizedMessage,
    @SerializedName("price")
    val price: Double,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("quantity")
    val quantity: Int
    )
