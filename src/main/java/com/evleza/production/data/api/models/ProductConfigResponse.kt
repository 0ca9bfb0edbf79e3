/*
 * Wraps a JSON product-configuration response, carrying its ConfigData payload under data along
 * with the product id.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ProductConfigResponse(
	@SerializedName("js_data")
	val jsData: String?,
	@SerializedName("kind")
	val kind: String?,
	@SerializedName("data")
	val data: ConfigData?,
	@SerializedName("product_id")
	val productId: String?,
	@SerializedName("is_coupon_item")
	val isCouponItem: Boolean?,
	@SerializedName("seo_title")
	val seoTitle: String?
)
