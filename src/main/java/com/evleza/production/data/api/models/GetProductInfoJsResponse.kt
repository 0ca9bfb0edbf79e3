/*
 * Holds a product's calories text, price, validation and up-sizing details, which Gson reads from
 * JSON keys named the same as each property.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class GetProductInfoJsResponse(
        @SerializedName("productCalories")
        val productCalories: String,
        @SerializedName("productPrice")
        val productPrice: Double,
        @SerializedName("validation")
        val validation: Validation,
        @SerializedName("upSizing")
        val upSizing: UpSizing
) : BaseJsResponseModel()
