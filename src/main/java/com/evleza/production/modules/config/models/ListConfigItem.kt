package com.evleza.production.modules.config.models

import android.text.Spanned
import app.catalog.ItemDescriptor
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.home.models.SpecialModel

/**
 * List row model whose item type is always LIST; listItem is required, while items, extra,
 * product, specialConfiguration and spanned may be absent.
 */
class ListConfigItem(
    val mId: String,
    val title: String,
    val emptyPlaceHolder: String,
    var choice: String,
    var items: List<*>? = null,
    val specialConfiguration: SpecialModel.SpecialConfiguration? = null,
    val extra: ((String?, String?) -> Unit)? = null,
    val product: ProductModel? = null,
    val listItem: ListItem,
    val spanned: Spanned? = null
): ItemDescriptor {
    /**
     * Constant, so every instance is rendered by the same list view type whatever its contents.
     */
    override val itemType: ItemDescriptor.ItemType
        get() = ItemDescriptor.ItemType.LIST

    // The names the configuration screen reads this row by: the configuration's id, its options,
    // its validation message (shown as the choice text) and the line it belongs to.
    val configurationId: String
        get() = mId
    val options: List<*>?
        get() = items
    var validationMessage: String?
        get() = choice
        set(value) {
            choice = value ?: ""
        }
    val owner: ListItem
        get() = listItem

    data class ListItem(
        val id: String,
        val parentId: String,
        val name: String,
        val imgUrl: String,
        val lineId: Int,
        val isFlat: Boolean = false
    )
}
