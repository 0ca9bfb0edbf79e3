package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable. Only selected is a var, and data-class equals and hashCode include it,
 * so toggling it changes both.
 */
data class Option(
	@c_2("size_code")
	val sizeCode: String?,

	@c_2("size_name")
	val sizeName: String?,

	@c_2("size_label")
	val sizeLabel: String?,

	@c_2("selected")
	var selected: Boolean?,

	@c_2("title")
	val title: String?,

	@c_2("font_key")
	val fontKey: String?,

	@c_2("sub_title")
	val subTitle: String?,

	@c_2("id")
	val id: Int?,

	@c_2("base_price")
	val basePrice: Float?,

	@c_2("sequence")
	val sequence: Int?,

	@c_2("grouped_products")
	val groupedProducts: GroupedProducts?,

	@c_2("guarantee_group")
	val guaranteeGroup: String?,

	@c_2("cal_scale")
	val calScale: String?,

	@c_2("cal_count")
	val calCount: String?,

	@c_2("same_topping_limit")
	val sameToppingLimit: Int?
)
