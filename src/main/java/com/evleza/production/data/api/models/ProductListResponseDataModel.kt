/*
 * Holds a product list response, where Gson may leave category or products null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ProductListResponseDataModel(@SerializedName("category") val category: Category?, @SerializedName("products") val products: List<Product>?)
