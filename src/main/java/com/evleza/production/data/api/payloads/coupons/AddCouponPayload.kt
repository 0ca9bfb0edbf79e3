/*
 * Carries a single coupon code, serialized by Gson under the "coupon_code" key.
 */
package com.evleza.production.data.api.payloads.coupons

import com.google.gson.annotations.SerializedName

data class AddCouponPayload(
    @field:SerializedName("coupon_code")
    val couponCode: String
)
