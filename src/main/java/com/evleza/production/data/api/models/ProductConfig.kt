package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * productOptions is the only non-nullable field. The lists may be null and may also contain null
 * elements, so callers must check both before iterating.
 */
data class ProductConfig(
	@c_2("sub_configuration_options")
	val subConfigurationOptions: List<SubConfigurationOption?>?,

	@c_2("configuration_options")
	val configurationOptions: List<ConfigurationOption?>?,

	@c_2("product_id")
	val productId: String?,

	@c_2("is_flat")
	val isFlat: Boolean?,

	@c_2("configurations")
	val configurations: List<TopConfiguration?>?,

	@c_2("product_options")
	val productOptions: ProductOption,

	@c_2("image")
	val image: String?,

	@c_2("name")
	val name: String?,

	@c_2("description")
	val description: String?,

	@c_2("line_id")
	val lineId: Int?,

	@c_2("allow_customization")
	val allowCustomization: Boolean?,

	@c_2("is_pizza")
	val isPizza: Boolean?,

	@c_2("sequence")
	val sequence: Int?,

	@c_2("allergens")
	val allergens: Boolean?
)
