/*
 * Gson model holding one product option's id, calorie count and selected flag, with every field
 * nullable.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ProductOptionsData(
	@SerializedName("cal_count")
	val calCount: Int?,
	@SerializedName("selected")
	val selected: Boolean?,
	@SerializedName("product_option_id")
	val productOptionId: Int?
)
