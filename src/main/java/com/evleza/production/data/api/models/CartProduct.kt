/*
 * Represents one cart line as Gson reads it, with nested child items and config options, prices,
 * quantity and validity. Two computed properties classify the line by comparing its kind string
 * with type values from ProductModel.ProductKind.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName
import com.evleza.production.modules.category.models.ProductModel

/**
 * Only invalidReason is nullable, so it is the one field callers must null-check; base_price and
 * price arrive as separate Double values.
 */
data class CartProduct(
    @SerializedName("allow_customization")
    val allowCustomization: Boolean,
    @SerializedName("allow_qty_selection")
    val allowQtySelection: Boolean,
    @SerializedName("base_price")
    val basePrice: Double,
    @SerializedName("cart_item_id")
    val cartItemId: Long,
    @SerializedName("child_items")
    val childItems: List<ChildItem>,
    @SerializedName("config_options")
    val configOptions: List<ConfigOption>,
    @SerializedName("guarantee_group")
    val guaranteeGroup: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_valid")
    val isValid: Boolean,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("line_id")
    val lineId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("product_option_id")
    val productOptionId: Int,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("seo_title")
    val seoTitle: String,
    @SerializedName("coupon_key")
    val couponKey: String,
    @SerializedName("invalid_reason")
    val invalidReason: String?
) {
    /**
     * Computed on each read rather than stored, so it always follows kind and takes no part in the
     * data class's equals, hashCode or copy.
     */
    val isClub11: Boolean
        get() = kind == ProductModel.ProductKind.CLUB_11.type
    /**
     * True only when kind exactly equals the GIFT_CARD type string; a kind that matches neither
     * check leaves both flags false.
     */
    val isGiftCard: Boolean
        get() = kind == ProductModel.ProductKind.GIFT_CARD.type
}
