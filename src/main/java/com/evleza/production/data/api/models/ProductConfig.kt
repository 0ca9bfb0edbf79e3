/*
 * Describes one product's configuration as Gson parses it from JSON. It nests configuration and
 * sub-configuration option lists, top-level configurations and a ProductOption beside name, image
 * and description.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Both the lists and their elements are nullable, so JSON arrays with null entries still parse.
 * productOptions is the only property declared non-nullable.
 */
data class ProductConfig(
	@SerializedName("sub_configuration_options")
	val subConfigurationOptions: List<SubConfigurationOption?>?,

	@SerializedName("configuration_options")
	val configurationOptions: List<ConfigurationOption?>?,

	@SerializedName("product_id")
	val productId: String?,

	@SerializedName("is_flat")
	val isFlat: Boolean?,

	@SerializedName("configurations")
	val configurations: List<TopConfiguration?>?,

	@SerializedName("product_options")
	val productOptions: ProductOption,

	@SerializedName("image")
	val image: String?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("description")
	val description: String?,

	@SerializedName("line_id")
	val lineId: Int?,

	@SerializedName("allow_customization")
	val allowCustomization: Boolean?,

	@SerializedName("is_pizza")
	val isPizza: Boolean?,

	@SerializedName("sequence")
	val sequence: Int?,

	@SerializedName("allergens")
	val allergens: Boolean?
)
