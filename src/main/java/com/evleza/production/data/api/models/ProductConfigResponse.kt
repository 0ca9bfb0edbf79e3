package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so data may be absent.
 */
data class ProductConfigResponse(
	@c_2("js_data")
	val jsData: String?,
	@c_2("kind")
	val kind: String?,
	@c_2("data")
	val data: ConfigData?,
	@c_2("product_id")
	val productId: String?,
	@c_2("is_coupon_item")
	val isCouponItem: Boolean?,
	@c_2("seo_title")
	val seoTitle: String?
)
