package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * isValid is one flag for the whole coupon list. Gson leaves it false when the key is absent.
 */
data class CartCouponModel(
    @SerializedName("coupons")
    val coupons: List<CouponModel>,
    @SerializedName("is_valid")
    val isValid: Boolean
)
