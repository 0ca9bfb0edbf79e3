package items

/**
 * The sections of the order details list (products, payment summary), in display order.
 */
class OrderDetailItems {
    var items: List<Any> = emptyList()
}
