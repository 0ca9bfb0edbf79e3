package events

/** An event reported to the in-app messaging SDK: its name and its parameters. */
abstract class BaseEvent {
    abstract fun getEventName(): String
    abstract fun getParams(): Map<String, Any?>?
}
