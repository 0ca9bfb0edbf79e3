/*
 * Maps a JSON response, through Gson's SerializedName keys, into an optional list of cart products
 * and an optional message. Every field is a nullable var, so keys missing from the JSON come back
 * as null and callers must null-check them.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PizzaAssistantProductResponse(
    @SerializedName("cart_products")
    var cartProducts: List<CartProduct>?,
    @SerializedName("message")
    var message: String?
) {
    /**
     * Holds one entry of cart_products. priceText reuses the shared PriceText model, and
     * cartRequest and configCache hold whole nested objects rather than ids.
     */
    data class CartProduct(
        @SerializedName("calories")
        var calories: Int?,
        @SerializedName("calories_range")
        var caloriesRange: String?,
        @SerializedName("cart_request")
        var cartRequest: ProductCartRequestModel?,
        @SerializedName("config_cache")
        var configCache: ProductConfigResponse?,
        @SerializedName("description")
        var description: String?,
        @SerializedName("is_calories_static")
        var isCaloriesStatic: Boolean?,
        @SerializedName("is_config_required")
        var isConfigRequired: Boolean?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("price_text")
        var priceText: PriceText?,
        @SerializedName("product_type")
        var productType: Int?
    )
}
