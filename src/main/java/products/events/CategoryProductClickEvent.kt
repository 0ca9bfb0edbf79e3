package products.events

/**
 * Posted on the EventBus when a product row of a category list is tapped, with its position.
 */
data class CategoryProductClickEvent(val position: Int)
