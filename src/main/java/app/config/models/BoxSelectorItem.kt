package app.config.models

import app.catalog.ItemDescriptor
import com.evleza.production.modules.config.views.BoxSelectorView

/**
 * The size selector row of a configuration list: a title over one box per size.
 */
class BoxSelectorItem(
    val title: String?,
    val items: List<BoxSelectorView.Selection>
) : ItemDescriptor {

    val boxes: List<BoxSelectorView.Selection>
        get() = items

    override val itemType: ItemDescriptor.ItemType
        get() = ItemDescriptor.ItemType.BOX_SELECTOR
}
