/*
 * Product list section model pairing a title with its products and the ProductModel.ConfigMode
 * used for them.
 */
package app.checkout

import com.evleza.production.modules.category.models.ProductModel
import page.sections.PageLayout

class ProductsItem(
    val title: String,
    val products: List<ProductModel>,
    val configMode: ProductModel.ConfigMode
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.PRODUCTS_LIST
}
