package events

/**
 * Posted on the EventBus by TrackerJobService when the order tracker is due for a refresh.
 */
data class OrderTrackerEvent(val isRefresh: Boolean)
