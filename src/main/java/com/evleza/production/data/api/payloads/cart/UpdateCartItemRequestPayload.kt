/*
 * Turns a configured product into the cart-line update request, serialized with Gson field names.
 * The factory in the companion reads the first product item as the parent line, which supplies the
 * cart line id and the option id. The product kind then picks the shape. A single product sends
 * its selected options at the top level and no child items. Any other kind sends one child item
 * per selected item, with that child's own options, and an empty top-level option list.
 */
package com.evleza.production.data.api.payloads.cart

import com.evleza.production.data.api.models.ChildItem
import com.evleza.production.data.api.models.ConfigOption
import com.evleza.production.data.api.models.PersonalizedMessage
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel

import app.ui.ViewUtils

import product.ProductKind

import com.google.gson.annotations.SerializedName

data class UpdateCartItemRequestPayload(
    @SerializedName("cart_item_id") val cartItemId: Long,
    @SerializedName("child_items") val childItems: List<ChildItem>?,
    @SerializedName("config_options") val configOptions: List<ConfigOption>,
    @SerializedName("product_id") val productId: String,
    @SerializedName("product_option_id") val productOptionId: Int,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("store_id") val storeId: Long,
    @SerializedName("is_delivery") val isDelivery: Boolean,
    @SerializedName("coupon_key") val couponKey: String?
) {
    companion object {
        /**
         * The quantity, store id, delivery flag and coupon come straight from the caller and are
         * not derived from the items; the personalized message reaches the request only through
         * child items.
         */
        fun from(
            prod: ProductConfigModel,
            storeId: Long,
            isDelivery: Boolean,
            quantity: Int,
            couponKey: String? = null,
            personalizedMessage: PersonalizedMessage? = null
        ): UpdateCartItemRequestPayload {
            // The items list must be non-empty and its first element must be a ProductModel, or
            // this line throws.
            val parentProduct = prod.items[0] as ProductModel
            val lineId = parentProduct.mCartItemId
            val sizeOptions = parentProduct.mSizes
            // Suppose one item has sizes whose second entry is selected: the selected size id is
            // used. If no size is selected, the result is null and the request later falls back to
            // the cart option id. With several items, or with no sizes, the cart option id is used
            // directly.
            val optionsId: Int? =
                if (prod.items.size == 1 && sizeOptions != null && sizeOptions.isNotEmpty()) {
                    parentProduct.mSizes?.firstOrNull { it.selected == true }?.id
                } else {
                    parentProduct.mCartProductOptionId
                }
            return if (prod.kind == ProductKind.SINGLE) {
                // Null configuration, subconfiguration or option lists count as empty. Only
                // selected options are sent, a quantity of 0 is sent as 1, and a missing id or
                // title becomes an empty string.
                val allSetupOptions = prod.items
                    .flatMap { it.mConfigurations ?: arrayListOf() }
                    .flatMap { it.mSubConfigurations ?: arrayListOf() }
                    .flatMap { it.mOptions ?: arrayListOf() }
                    .filter { it.mSelected }
                    .map { setupOption ->
                        ConfigOption(
                            setupOption.mSelected,
                            setupOption.returnSideString(),
                            if (setupOption.mQuantity == 0) 1 else setupOption.mQuantity,
                            setupOption.mId ?: "",
                            setupOption.mTitle ?: "",
                            setupOption.mOptionCode.filterByNoneSubConfigCode()
                        )
                    }
                // Child items stay null for this kind because every option has already been
                // flattened into the top-level list.
                UpdateCartItemRequestPayload(
                    lineId,
                    null,
                    allSetupOptions,
                    prod.productId,
                    optionsId ?: parentProduct.mCartProductOptionId,
                    quantity,
                    storeId,
                    isDelivery,
                    couponKey
                )
            } else {
                // Unselected items are dropped. Each child's options come only from that child's
                // own configurations, so options from different items never mix.
                val childItems = prod.items
                    .filter { it.mSelected }
                    .map { single ->
                        val singleSetupOptions = (single.mConfigurations ?: arrayListOf())
                            .flatMap { it.mSubConfigurations ?: arrayListOf() }
                            .flatMap { it.mOptions ?: arrayListOf() }
                            .filter { it.mSelected }
                            .map { setupOption ->
                                ConfigOption(
                                    selected = setupOption.mSelected,
                                    side = setupOption.returnSideString(),
                                    quantity = if (setupOption.mQuantity == 0) 1 else setupOption.mQuantity,
                                    componentId = setupOption.mId ?: "",
                                    componentName = setupOption.mTitle ?: "",
                                    componentCode = setupOption.mOptionCode.filterByNoneSubConfigCode()
                                )
                            }

                        // Last selected size; otherwise the only size when there is exactly one, else 0
                        val optionId: Int = single.mSizes?.lastOrNull { it.selected == true }?.id
                            ?: ViewUtils.pick(single.mSizes != null && single.mSizes!!.size == 1, single.mSizes?.getOrNull(0)?.id, 0)
                            ?: 0

                        // The child's id must be non-null or the !! throws. A quantity of 0 is
                        // sent as 1, a missing line id becomes 0, and every child carries the same
                        // personalized message.
                        ChildItem(
                            configOptions = singleSetupOptions,
                            productOptionId = optionId,
                            productId = single.mId!!,
                            quantity = if (single.mQuantity == 0) 1 else single.mQuantity,
                            lineId = single.mLineId ?: 0,
                            name = "",
                            personalizedMessage = personalizedMessage
                        )
                    }
                // The top-level option list is left empty because the options travel inside the
                // child items, while the parent's line id and option id are reused.
                UpdateCartItemRequestPayload(
                    lineId,
                    childItems,
                    arrayListOf(),
                    prod.productId,
                    optionsId ?: parentProduct.mCartProductOptionId,
                    quantity,
                    storeId, isDelivery, couponKey
                )
            }
        }
    }
}
