/*
 * Gson model pairing a nullable label with a nullable list of nullable Option entries.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ProductOption(
	@SerializedName("options")
	val options: List<Option?>?,
	@SerializedName("label")
	val label: String?
)
