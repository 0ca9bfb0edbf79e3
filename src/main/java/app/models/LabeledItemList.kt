package app.models

/**
 * Holds a java.util.List rather than a Kotlin List. getItems returns that same instance.
 */
class LabeledItemList(private var items: java.util.List<*>, private var label: String?) {
    fun getItems(): java.util.List<*> {
        return items
    }
}
