package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * A list of products of one type (specials, my pizzas ...) with the category it belongs to.
 */
data class FeaturedItemsResponseDataModel(
    @SerializedName("category")
    val category: Category?,
    @SerializedName("products")
    val products: List<Product>?
)
