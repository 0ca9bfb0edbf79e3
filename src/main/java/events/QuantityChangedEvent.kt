package events

/**
 * Posted on the EventBus by BottomCartView when the quantity selector changes.
 */
data class QuantityChangedEvent(val quantity: Int)
