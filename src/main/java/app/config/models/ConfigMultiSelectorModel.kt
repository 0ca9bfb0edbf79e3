package app.config.models

import app.catalog.ItemDescriptor
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.home.models.SpecialModel

/**
 * A checklist row of a configuration list: either the products of one combo group (configuration,
 * with its header) or the options of one sub-configuration of a product (product and options).
 * buttonState turns to DISABLED once the validation reports the maximum reached.
 */
class ConfigMultiSelectorModel(
    val configurationId: String? = null,
    val configuration: SpecialModel.SpecialConfiguration? = null,
    val product: ProductModel? = null,
    val options: ArrayList<Configuration.Option>? = null,
    var buttonState: ProductRowView.InteractionType = ProductRowView.InteractionType.ENABLED
) : ItemDescriptor {
    override val itemType: ItemDescriptor.ItemType
        get() = ItemDescriptor.ItemType.MULTI_SELECTOR
}
