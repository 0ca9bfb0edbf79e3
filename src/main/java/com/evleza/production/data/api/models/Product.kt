/*
 * Holds one product record parsed from JSON by Gson, with each property bound to a snake_case key
 * through its @SerializedName annotation. Gson fills the fields by reflection and does not run
 * Kotlin's null checks, so a key missing from the response leaves even a non-null property holding
 * null at runtime.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their keys, such as cart_request read into
 * productCartRequestModel and cal_text into calorieText. Renaming a Kotlin property leaves parsing
 * unchanged, but editing an annotation string changes which key is read.
 */
data class Product(
    @SerializedName("allergens")
    val allergens: Boolean?,
    @SerializedName("allow_add_to_cart")
    val allowAddToCart: Boolean,
    @SerializedName("allow_customization")
    val allowCustomization: Boolean,
    @SerializedName("allow_qty_selection")
    val allowQtySelection: Boolean,
    @SerializedName("allow_quick_add")
    val allowQuickAdd: Boolean,
    @SerializedName("cart_request")
    val productCartRequestModel: ProductCartRequestModel?,
    @SerializedName("description")
    val description: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("legal_text")
    val legalText: String,
    @SerializedName("marketing_badge")
    val marketingBadge: MarketingBadge?,
    @SerializedName("name")
    val name: String,
    @SerializedName("price_text")
    val priceText: PriceText,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("product_tag")
    val productTag: String?,
    @SerializedName("seo_title")
    val seoTitle: String,
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("cal_text")
    val calorieText: String?,
    @SerializedName("color_background")
    val colorBackground: String,
    @SerializedName("color_one")
    val colorOne: String,
    @SerializedName("color_two")
    val colorTwo: String,
    @SerializedName("is_wp_image")
    val useServerImageNameAsIs: String,
    @SerializedName("template")
    val template: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("category_image")
    val categoryImage: String,
)
