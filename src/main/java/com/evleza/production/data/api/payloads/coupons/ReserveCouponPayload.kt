/*
 * Bundles a coupon code with the delivery-or-not flag and the store id, which Gson writes under
 * snake_case JSON keys.
 */
package com.evleza.production.data.api.payloads.coupons

import com.google.gson.annotations.SerializedName

data class ReserveCouponPayload(
    @field:SerializedName("coupon_code")
    val couponCode: String,
    @field:SerializedName("is_delivery")
    val isDelivery: Boolean,
    @field:SerializedName("store_id")
    val storeId: Long
)
