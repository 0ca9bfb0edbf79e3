package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * What a "just for you" card links to: the category's SEO title and, for a coupons card, how many
 * coupons the customer has.
 */
data class Data(
    @field:SerializedName("seo_title")
    val seoTitle: String?,
    @field:SerializedName("coupon_count")
    val coupon_count: Int?
)
