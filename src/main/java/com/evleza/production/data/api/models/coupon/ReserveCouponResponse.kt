/*
 * Gson reads a coupon reservation reply into four nullable parts: the cart, the product config, a
 * coupon key and a read string.
 */
package com.evleza.production.data.api.models.coupon

import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.ProductConfigResponse

import com.google.gson.annotations.SerializedName

data class ReserveCouponResponse(
    @SerializedName("cart") val cart: CartResponse?,
    @SerializedName("config") val config: ProductConfigResponse?,
    @SerializedName("coupon_key") val couponKey: String?,
    @SerializedName("read") val read: String?
)
