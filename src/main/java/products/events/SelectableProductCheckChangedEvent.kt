/*
 * Carries a product list and the position whose checked state changed.
 */
package products.events

data class SelectableProductCheckChangedEvent(
    val products: ArrayList<*>,
    val position: Int
)
