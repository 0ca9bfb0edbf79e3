package app.config.models

import app.catalog.ItemDescriptor
import page.sections.PageLayout

/**
 * A disclaimer row: a text, or a set of texts each with its icon (drawable resource), or a single
 * banner image. Shown by DisclaimerView in the configuration lists and in the cart.
 */
open class BannerItemModel(
    var text: String? = null,
    val imageDrawableMap: HashMap<String, Int>? = null,
    val imageDrawable: Int? = null,
    override val itemType: ItemDescriptor.ItemType = ItemDescriptor.ItemType.DISCLAIMER
) : ItemDescriptor, PageLayout {

    val drawables: HashMap<String, Int>?
        get() = imageDrawableMap

    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.DISCLAIMER
}
