/*
 * Gson pairs a line id with a product option id; absent keys read as 0.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class GroupedProducts(
    @SerializedName("line_id")
    val lineId: Int,
    @SerializedName("product_option")
    val productOption: Int
)
