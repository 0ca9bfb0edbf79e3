package com.evleza.production.data.api.payloads.coupons

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the coupon code, tagged with the key coupon_code.
 */
data class AddCouponPayload(
    @field:c_2("coupon_code")
    val couponCode: String
)
