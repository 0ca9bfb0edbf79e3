package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so a reply without products or message still builds; callers must
 * handle a null cartProducts.
 */
data class PizzaAssistantProductResponse(
    @c_2("cart_products")
    var cartProducts: List<CartProduct>?,
    @c_2("message")
    var message: String?
) {
    /**
     * Each product field may be null independently, including cartRequest and priceText.
     */
    data class CartProduct(
        @c_2("calories")
        var calories: Int?,
        @c_2("calories_range")
        var caloriesRange: String?,
        @c_2("cart_request")
        var cartRequest: ProductCartRequestModel?,
        @c_2("config_cache")
        var configCache: ProductConfigResponse?,
        @c_2("description")
        var description: String?,
        @c_2("is_calories_static")
        var isCaloriesStatic: Boolean?,
        @c_2("is_config_required")
        var isConfigRequired: Boolean?,
        @c_2("name")
        var name: String?,
        @c_2("price_text")
        var priceText: PriceText?,
        @c_2("product_type")
        var productType: Int?
    )
}
