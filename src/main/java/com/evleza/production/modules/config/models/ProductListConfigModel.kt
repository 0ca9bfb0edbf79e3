/*
 * Describes one section of a product configuration list: its products, option sub-items and flags
 * such as mandatory, customizable and total-price display. The item type it reports to the list
 * follows the mutable interaction state, so changing state switches the row between its enabled
 * and disabled types.
 */
package com.evleza.production.modules.config.models

import app.catalog.ItemDescriptor
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.ProductRowView

class ProductListConfigModel(
    val id: String? = "",
    var sectionName: String? = "",
    val products: ArrayList<ProductModel>? = null,
    val subItems: ArrayList<Configuration.Option>? = null,
    val mandatory: Boolean = false,
    val customizable: Boolean = false,
    val showTotalPrice: Boolean = false,
    val isGroupSuggestion: Boolean = false
): ItemDescriptor {
    var state: ProductRowView.InteractionType = ProductRowView.InteractionType.ENABLED
        set(value) { field = value }
        get() = field

    override val itemType: ItemDescriptor.ItemType
        get() = when (state) {
            // The when has no else branch, so it must cover every InteractionType value; adding a
            // new value stops this from compiling until it is mapped.
            ProductRowView.InteractionType.ENABLED -> ItemDescriptor.ItemType.PRODUCT_LIST
            ProductRowView.InteractionType.DISABLED -> ItemDescriptor.ItemType.PRODDUCT_LIST_DISABLED
        }
}
