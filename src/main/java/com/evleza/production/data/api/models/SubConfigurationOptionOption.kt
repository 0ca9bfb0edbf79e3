/*
 * Gson model for one option within a sub-configuration, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so objects missing any key still parse.
 */
data class SubConfigurationOptionOption(
    @SerializedName("title") val title: String?,
    @SerializedName("selected") val selected: Boolean?,
    @SerializedName("font_key") val fontKey: String?,
    @SerializedName("product_code") val productCode: String?,
    @SerializedName("sequence") val sequence: Int?
)
