/*
 * Holds one selectable option as Gson reads it from JSON. Each property is bound to a snake_case
 * key through @SerializedName.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any key missing from the JSON reads as null. selected is the only
 * var, which lets callers change the choice after parsing.
 */
data class Option(
	@SerializedName("size_code")
	val sizeCode: String?,

	@SerializedName("size_name")
	val sizeName: String?,

	@SerializedName("size_label")
	val sizeLabel: String?,

	@SerializedName("selected")
	var selected: Boolean?,

	@SerializedName("title")
	val title: String?,

	@SerializedName("font_key")
	val fontKey: String?,

	@SerializedName("sub_title")
	val subTitle: String?,

	@SerializedName("id")
	val id: Int?,

	@SerializedName("base_price")
	val basePrice: Float?,

	@SerializedName("sequence")
	val sequence: Int?,

	@SerializedName("grouped_products")
	val groupedProducts: GroupedProducts?,

	@SerializedName("guarantee_group")
	val guaranteeGroup: String?,

	@SerializedName("cal_scale")
	val calScale: String?,

	@SerializedName("cal_count")
	val calCount: String?,

	@SerializedName("same_topping_limit")
	val sameToppingLimit: Int?
)
