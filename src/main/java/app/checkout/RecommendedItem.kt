/*
 * Recommended products section model: a title and a mutable ArrayList of products.
 */
package app.checkout

import com.evleza.production.modules.category.models.ProductModel
import page.sections.PageLayout

class RecommendedItem(
    val title: String,
    val products: ArrayList<ProductModel>,
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.RECOMMENDED_LIST
}
