package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The customer's cart as the backend prices it: its lines, the order summary and, when the cart
 * can't be ordered as it is, the error to show.
 */
data class CartResponse(
    @SerializedName("products")
    val productList: List<CartProduct>,
    @SerializedName("summary")
    val orderSummary: OrderSummaryModel,
    @SerializedName("error")
    val error: CartErrorModel?,
    @SerializedName("has_alcohol")
    val hasAlcohol: Boolean,
    @SerializedName("is_surcharge_added")
    val isSurchargeAdded: Boolean,
    @SerializedName("surcharge_value")
    val surchargeValue: Double
)
