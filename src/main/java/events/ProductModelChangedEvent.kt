package events

import com.evleza.production.modules.category.models.ProductModel

/**
 * Posted on the EventBus when a product's selection or options change, so the configuration
 * screen re-prices it.
 */
data class ProductModelChangedEvent(val product: ProductModel)
