package app.config.models

import app.catalog.ItemDescriptor
import page.sections.PageLayout

/**
 * A disclaimer row: a text, or texts each with its icon (drawable resource): the legend of the
 * option badges (imageDrawableMap) or a banner (imageDrawable). Shown by DisclaimerView in the
 * configuration lists and in the cart.
 */
open class BannerItemModel(
    var text: String? = null,
    val imageDrawableMap: HashMap<String, Int>? = null,
    val imageDrawable: HashMap<String, Int>? = null,
    override val itemType: ItemDescriptor.ItemType = ItemDescriptor.ItemType.DISCLAIMER
) : ItemDescriptor, PageLayout {

    val drawables: HashMap<String, Int>?
        get() = imageDrawableMap ?: imageDrawable

    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.DISCLAIMER
}
