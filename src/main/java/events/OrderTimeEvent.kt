package events

/**
 * Posted on the EventBus by TrackerTimeService with the time text of the order countdown;
 * resetTimer marks the end of the countdown.
 */
data class OrderTimeEvent(val time: String?, val resetTimer: Boolean? = false)
