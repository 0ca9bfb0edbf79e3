package app.config.models

import app.catalog.ItemDescriptor

/**
 * The description row of a configuration list, as a title section or as an item with its image.
 */
class ConfigDescriptionModel(
    val title: String?,
    val body: String?,
    val choice: String? = null,
    val showImage: Boolean? = false,
    val imageUrl: String? = null,
    override val itemType: ItemDescriptor.ItemType = ItemDescriptor.ItemType.DESCRIPTION
) : ItemDescriptor
