package app.models

/**
 * getItems returns the list it was given, not a copy.
 */
class LabeledItemList(val items: List<*>?, private var label: String?) {
    @JvmName("itemList")
    fun getItems(): List<*>? {
        return items
    }
}
