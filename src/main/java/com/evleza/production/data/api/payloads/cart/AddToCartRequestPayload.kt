/*
 * Builds the Gson cart request body either from ready ProductCartRequestModel entries or from
 * ProductConfigModel selections. The ProductConfigModel paths walk each item's configurations,
 * then sub-configurations, then options, and turn every selected option into a ConfigOption. A
 * SINGLE product yields one request per item, all sharing the product-wide option list. Any other
 * kind yields one request whose childItems hold each selected item with its own options. The list
 * overload runs the per-product conversion on every non-null product and concatenates the results.
 */
package com.evleza.production.data.api.payloads.cart

import com.evleza.production.data.api.models.ChildItem
import com.evleza.production.data.api.models.ConfigOption
import com.evleza.production.data.api.models.PersonalizedMessage
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.modules.category.models.ProductConfigModel
import com.google.gson.annotations.SerializedName
import product.ProductKind

/**
 * Case-insensitive match, so "none" or "None" become null while "X1" or null pass through
 * unchanged.
 */
fun String?.filterByNoneSubConfigCode(): String? {
    return if (this.equals("NONE", true)) null else this
}

data class AddToCartRequestPayload(
    @SerializedName("store_id")
    val storeId: Long,

    @SerializedName("products")
    val products: List<ProductCartRequestModel?>?,

    @SerializedName("is_delivery")
    val isDelivery: Boolean,
) {

    companion object {

        /**
         * Sends the given list as is, null entries included.
         */
        fun from(
            list: List<ProductCartRequestModel?>,
            storeId: Long,
            isDelivery: Boolean,
        ): AddToCartRequestPayload {
            return AddToCartRequestPayload(
                storeId = storeId,
                isDelivery = isDelivery,
                products = list
            )
        }

        /**
         * Every product gets the same quantity, and no personalized message or coupon key is
         * passed, so both stay null.
         */
        fun from(
            prod: List<ProductConfigModel?>,
            storeId: Long,
            isDelivery: Boolean,
            quantity: Int
        ): AddToCartRequestPayload {
            return AddToCartRequestPayload(
                storeId = storeId,
                isDelivery = isDelivery,
                products = returnCartRequest(prod,quantity)
            )
        }


        /**
         * Turns one configured product into one or more cart request entries, depending on its
         * kind.
         */
        @JvmStatic
        private fun returnCartRequest(
            prod: ProductConfigModel,
            quantity: Int,
            personalizedMessage: PersonalizedMessage? = null,
            couponKey: String? = null
        ): MutableList<ProductCartRequestModel> {
            val ret: MutableList<ProductCartRequestModel> = mutableListOf()

            // SINGLE products have no child items; their chosen options sit directly on each
            // request.
            if (prod.kind == ProductKind.SINGLE) {

                val mSelectedConfigOptions: MutableList<ConfigOption> = mutableListOf()

                // Null configuration, sub-configuration or option lists count as empty. An option
                // quantity of 0 is sent as 1, and a missing id or title becomes an empty string.
                prod.items.flatMap { cc -> cc.mConfigurations
                    ?: mutableListOf()}.flatMap { it.mSubConfigurations ?:  mutableListOf() }.flatMap { it.mOptions?: mutableListOf() }.filter { option ->
                    option.mSelected
                }.forEach { selectedOption ->
                    mSelectedConfigOptions.add(
                        ConfigOption(
                            selected = true,
                            side = selectedOption.returnSideString(),
                            quantity = if (selectedOption.mQuantity == 0) 1 else selectedOption.mQuantity,
                            componentId = selectedOption.mId ?: "",
                            componentName = selectedOption.mTitle ?: "",
                            componentCode = selectedOption.mOptionCode.filterByNoneSubConfigCode()
                        )
                    )
                }

                // One request per top-level item, all sharing the selected options
                prod.items.forEach { singleItem ->
                    val childItems = mutableListOf<ChildItem>()

                    // Every entry here points to the same mSelectedConfigOptions list, not a copy.
                    // A missing lineId becomes 1. productOptionId is the id of the last size
                    // marked selected, or 0 if none is. childItems is always empty on this path.
                    ret.add(
                        ProductCartRequestModel(
                            childItems = childItems,
                            configOptions = mSelectedConfigOptions,
                            lineId = singleItem.mLineId?: 1,
                            productId = prod.productId,
                            productOptionId = singleItem.mSizes?.findLast { cs -> cs.selected == true }?.id ?: 0,
                            quantity = quantity,
                            personalizedMessage = personalizedMessage,
                            couponKey = couponKey
                        )
                    )
                }

                // Multiple OR combo items
            } else {

                // Example: a combo with item A selected (mQuantity 0) and item B unselected gives
                // one request with a single child A of quantity 1.
                val parentItems = mutableListOf<ChildItem>()

                // Unselected items are dropped. If no item is selected, the request is still sent
                // with an empty childItems list.
                prod.items.filter { cc -> cc.mSelected }.forEach {

                    val childConfigOptions = mutableListOf<ConfigOption>()

                    // When an item's mConfigurations is null, the safe-call chain skips everything
                    // and the child gets no options.
                    it.mConfigurations?.flatMap { cc -> cc.mSubConfigurations ?: mutableListOf() }
                        ?.flatMap { cx -> cx.mOptions ?: mutableListOf() }?.filter { option ->
                            option.mSelected
                        }?.forEach { selectedOption ->
                            childConfigOptions.add(
                                ConfigOption(
                                    selected = true,
                                    side = selectedOption.returnSideString(),
                                    quantity = if (selectedOption.mQuantity == 0) 1 else selectedOption.mQuantity,
                                    componentId = selectedOption.mId ?: "",
                                    componentName = selectedOption.mTitle ?: "",
                                    componentCode = selectedOption.mOptionCode.filterByNoneSubConfigCode()

                                )
                            )
                        }

                    // Child quantity 0 is sent as 1. A missing lineId becomes 0 here, unlike 1 on
                    // the SINGLE path. name is always empty, and the coupon key is not set on
                    // children.
                    parentItems.add(
                        ChildItem(
                            configOptions = childConfigOptions,
                            productOptionId = it.mSizes?.findLast { cs -> cs.selected == true }?.id ?: 0,
                            productId = it.mId ?: "",
                            quantity = if (it.mQuantity == 0) 1 else it.mQuantity,
                            lineId = it.mLineId ?: 0,
                            name = "",
                            personalizedMessage = personalizedMessage
                        )
                    )
                }

                // The parent entry carries only the caller's quantity, coupon and message. It has
                // no options of its own, a null lineId and productOptionId 0.
                ret.add(
                    ProductCartRequestModel(
                        childItems = parentItems,
                        configOptions = mutableListOf(),
                        lineId = null,
                        productId = prod.productId,
                        productOptionId = 0,
                        quantity = quantity,
                        personalizedMessage = personalizedMessage,
                        couponKey = couponKey
                    )
                )
            }

            return ret
        }

        /**
         * Null products are skipped, so the result can be empty even for a non-empty input.
         */
        @JvmStatic
        private fun returnCartRequest(
            prodList: List<ProductConfigModel?>,
            quantity: Int
        ): MutableList<ProductCartRequestModel> {
            val ret: MutableList<ProductCartRequestModel> = mutableListOf()

            prodList.forEach { prod ->
                prod?.let {
                    ret.addAll(returnCartRequest(it, quantity))
                }
            }

            return ret
        }

        /**
         * The only entry point that forwards a personalized message and coupon key to the
         * conversion.
         */
        fun from(
            prod: ProductConfigModel,
            storeId: Long,
            isDelivery: Boolean,
            quantity: Int,
            personalizedMessage: PersonalizedMessage? = null,
            couponKey: String? = null,
        ): AddToCartRequestPayload {
            return AddToCartRequestPayload(
                storeId = storeId,
                isDelivery = isDelivery,
                products = returnCartRequest(
                    prod,
                    quantity,
                    personalizedMessage,
                    couponKey
                )
            )
        }
    }
}
