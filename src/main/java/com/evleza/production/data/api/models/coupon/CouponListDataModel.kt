package com.evleza.production.data.api.models.coupon

import com.google.gson.annotations.SerializedName

/**
 * One page of the customer's coupons; cursor is the next page's, null on the last one.
 */
data class CouponListDataModel(
    @SerializedName("coupons")
    val coupons: List<CouponDataModel>?,
    @SerializedName("cursor")
    val cursor: String?
)
