package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/***
 * data class representing the complete configuration response
 *
 * Properties:
 * @property products: List of product configs
 * @property combo: Combo config
 */
data class ConfigData(
    @SerializedName("products") val products: List<ProductConfig>?,
    @SerializedName("combo") val combo: Combo?
)
