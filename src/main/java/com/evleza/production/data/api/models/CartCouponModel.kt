/*
 * Pairs the coupons Gson reads from the "coupons" array with the JSON is_valid flag sent alongside
 * them.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName
import com.evleza.production.data.api.models.coupon.CouponDataModel

data class CartCouponModel(
    @SerializedName("coupons")
    val coupons: List<CouponDataModel>,
    @SerializedName("is_valid")
    val isValid: Boolean
)
