package app.config.models

import app.catalog.ItemDescriptor

/**
 * The placeholder row shown while a configuration loads.
 */
class ConfigLoadingContent : ItemDescriptor {
    override val itemType: ItemDescriptor.ItemType
        get() = ItemDescriptor.ItemType.LOADING
}
