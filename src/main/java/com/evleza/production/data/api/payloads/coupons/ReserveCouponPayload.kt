package com.evleza.production.data.api.payloads.coupons

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike AddCouponPayload, also carries delivery mode and a Long store id.
 */
data class ReserveCouponPayload(
    @field:c_2("coupon_code")
    val couponCode: String,
    @field:c_2("is_delivery")
    val isDelivery: Boolean,
    @field:c_2("store_id")
    val storeId: Long
)
