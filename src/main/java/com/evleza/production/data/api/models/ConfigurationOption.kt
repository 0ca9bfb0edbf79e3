/*
 * Gson decodes one configurable product option from API JSON into this class. Each @SerializedName
 * string must match the server key, so properties may be renamed only if their annotations stay.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only the three flag Booleans are non-null. Gson sets fields by reflection, so a flag key missing
 * from the JSON reads as false.
 */
data class ConfigurationOption(
    @SerializedName("parent_id")
    val parentId: String?,
    @SerializedName("cal_scale")
    val calScale: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("product_options_data")
    val productOptionsData: List<ProductOptionsData>?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("not_available")
    val notAvailable: List<Int>?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("sequence")
    val sequence: Int?,
    @SerializedName("is_dip_on_wings")
    val isDipOnWings: Boolean,
    @SerializedName("is_gluten")
    val isGluten: Boolean,
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("same_topping_limit")
    val sameToppingLimit: Int?,
    @SerializedName("tag")
    val tag: String?,

    )
